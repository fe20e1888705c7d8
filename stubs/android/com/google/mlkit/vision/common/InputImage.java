// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common, not served here): only the
// members the app calls.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * The file is never read here, so a bad path throws no IOException, unlike ML Kit.
 */
public class InputImage {
    private InputImage() {
    }

    @NonNull
    public static InputImage fromFilePath(@NonNull Context context, @NonNull Uri imageUri) throws IOException {
        return new InputImage();
    }
}
