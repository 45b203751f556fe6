package ad.manager;

import java.util.ArrayList;

import sticker.model.StickerPack;

/**
 * sticker list type
 */
public final class StickerListType extends d.j.e.f0.a_2<ArrayList<StickerPack>> {
}
