package app.model;

public class LanguageItem {
    public String name;
    public String checked;
    public Integer flag;
    /**
     * The third argument is never stored. Only name, flag and checked are kept.
     */
    public LanguageItem(String name, Integer flag, String code, String checked) {
        this.name = name;
        this.flag = flag;
        this.checked = checked;
    }

}
