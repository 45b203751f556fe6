package app.util;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Short helpers shared by the gallery screens.
 */
public class TextBuilder {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static StringBuilder of(String s) {
        return new StringBuilder(s);
    }

    public static Intent intent(String action, String type) {
        return new Intent(action).setType(type);
    }
}
