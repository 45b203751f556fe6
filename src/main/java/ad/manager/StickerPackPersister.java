/*
 * Serialises the whole pack list to one JSON string under a single preferences key, replacing
 * whatever was stored there before. StickerPackRegistry reads it back with the same gson()
 * configuration and StickerListType, so the writer and the reader must stay in step.
 */
package ad.manager;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import sticker.model.StickerPack;

/**
 * Saves the pack list as Gson JSON in the preferences that StickerPackRegistry.init reads.
 */
public class StickerPackPersister {
    public static final String PREFS = "sticker_packs";
    public static final String KEY = "packs";

    public static void save(List<StickerPack> packs, Context context) {
        // apply writes to disk asynchronously, while the in-memory preferences see the new value
        // at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, gson().toJson(packs, new StickerListType().getType())).apply();
    }

    /**
     * A Uri is written as its string.
     */
    public static Gson gson() {
        // Registering it for the type hierarchy makes the adapter cover Uri subclasses, such as
        // those Uri.parse returns, and not just Uri itself.
        return new GsonBuilder().registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
            @Override
            public void write(JsonWriter out, Uri value) throws IOException {
                out.value(value == null ? null : value.toString());
            }

            @Override
            public Uri read(JsonReader in) throws IOException {
                // A JSON null must be consumed with nextNull before returning, otherwise the
                // reader would stay on that token.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return Uri.parse(in.nextString());
            }
        }).create();
    }
}
