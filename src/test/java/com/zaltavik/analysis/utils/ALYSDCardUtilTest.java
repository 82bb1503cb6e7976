package com.zaltavik.analysis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

// a found path is kept for the process, so the case that finds none runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ALYSDCardUtilTest {
    /**
     * Each test gets fresh folders, and they are removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The first removable volume gives <volume>/Android/data/<package>/files, created and
     * writable; once found, the path is kept even when the volumes change.
     */
    @Test
    public void removableVolumeFilesDirIsCreatedAndCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        File card = tmp.newFolder("card");
        // The shadow reports the temporary folder as a mounted removable card.
        shadowOf(storage).addStorageVolume(removable(card));

        String path = ALYSDCardUtil.getExternalSDPath(context);

        File dir = new File(card, "Android/data/" + context.getPackageName() + "/files");
        assertEquals(dir.getAbsolutePath(), path);
        // Creating a file proves the directory exists and can be written.
        assertTrue(new File(path, "probe").createNewFile());

        // The volume list now names another card, but the first path is returned because it is
        // kept.
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(removable(tmp.newFolder("other")));
        assertEquals(path, ALYSDCardUtil.getExternalSDPath(context));
    }

    /** No removable volume, no /sdcard/ and no shared storage: nothing is found, and nothing throws. */
    @Test
    public void noSharedStorageGivesNoPath() {
        // All three app directories return null, so none of them can supply a fallback path.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getObbDir() {
                return null;
            }

            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }

            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        // This method sorts before the removable case, so it runs while no path is kept yet.
        assertNull(ALYSDCardUtil.getExternalSDPath(context));
    }

    /**
     * A mounted removable volume rooted at the folder, for the user of uid 0.
     */
    private static android.os.storage.StorageVolume removable(File root) {
        return new StorageVolumeBuilder(root.getName(), root, root.getName(),
                UserHandle.getUserHandleForUid(0), "mounted").setIsRemovable(true).build();
    }
}
