package com.talnolia.allpdfreader;

import android.Manifest;
import android.app.Application;

import androidx.core.content.FileProvider;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import mediastore.MediaFilesProvider;

/** Shared set-up for the app's Robolectric tests. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Writes a real PDF with the given number of blank pages (parent folders are created). */
    public static File writePdf(File file, int pages) throws IOException {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        return file;
    }

    /**
     * Registers the MediaStore files stand-in for the "media" authority. Each test has new storage
     * folders, so FileProvider's static cache of roots is cleared too.
     */
    public static void registerMediaStore() {
        Robolectric.setupContentProvider(MediaFilesProvider.class, "media");
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Grants storage access as a user would: all-files access (seen by shadows.ShadowAllFilesAccess,
     * which a test starting MainActivity registers) and the storage permissions.
     */
    public static void grantAllFilesAccess() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }
}
