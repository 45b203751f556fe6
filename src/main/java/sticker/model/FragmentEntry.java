/*
 * Pairs a fragment with a name so the two are stored together.
 */
package sticker.model;

import androidx.fragment.app.Fragment;

public class FragmentEntry {
    public Fragment fragment;
    public String name;

    public FragmentEntry(String name,Fragment fragment) {
        this.fragment=fragment;
        this.name=name;
    }
}
