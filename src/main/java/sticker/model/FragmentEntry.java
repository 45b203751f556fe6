package sticker.model;

import androidx.fragment.app.Fragment;

public class FragmentEntry {
    public Fragment fragment;
    public String name;

    /**
     * Argument order is name first, then fragment.
     */
    public FragmentEntry(String Name,Fragment f) {
        fragment=f;
        name=Name;
    }
}
