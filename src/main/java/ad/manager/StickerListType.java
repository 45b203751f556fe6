package ad.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import sticker.model.StickerPack;

/**
 * sticker list type
 */
public final class StickerListType extends TypeToken<ArrayList<StickerPack>> {
}
