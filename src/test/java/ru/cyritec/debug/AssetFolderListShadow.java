package ru.cyritec.debug;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.LinkedHashSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Robolectric's AssetManager.list() reads the resource APK's zip entries and, as aapt
 * writes no folder entries, gives every file below the folder with its relative path
 * ("version/versionCheck/actual.json"). A device gives the folder's own children ("version"); the
 * mock options' asset scan (MockOptions) walks folders that way.
 */
@Implements(AssetManager.class)
public class AssetFolderListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) return null;
        LinkedHashSet<String> children = new LinkedHashSet<>();
        for (String name : all) children.add(name.split("/")[0]);
        return children.toArray(new String[0]);
    }
}
