/*
 * packs is filled at most once per process by init and is then read by lookups such as
 * getStickerPack. The loaded flag turns every later init call into a no-op, even when nothing had
 * been saved.
 */
package ad.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sticker.model.StickerPack;

/**
 * Process-wide list of sticker packs, read once from what StickerPackPersister saved.
 */
public class StickerPackRegistry {
    public static ArrayList<StickerPack> packs = new ArrayList<>();
    public static boolean loaded = false;

    public static void init(Context context) {
        if (loaded) {
            return;
        }
        String json = context.getSharedPreferences(StickerPackPersister.PREFS, Context.MODE_PRIVATE).getString(StickerPackPersister.KEY, null);
        if (json != null) {
            List<StickerPack> saved = StickerPackPersister.gson().fromJson(json, new StickerListType().getType());
            // The saved packs are appended to packs rather than replacing it, which relies on
            // loaded preventing a second load.
            packs.addAll(saved);
        }
        loaded = true;
    }

    public static StickerPack getStickerPack(String identifier) {
        for (StickerPack pack : packs) {
            // Scans the list in order and returns the first pack with this identifier, or null.
            // Call init first, or the list may still be empty.
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }
}
