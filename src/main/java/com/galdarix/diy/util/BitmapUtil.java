package com.galdarix.diy.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtil {
    /** Taller pictures are saved in pieces of at most this height, so that viewers can open them. */
    private static final int MAX_PIECE_HEIGHT = 2048;

    private BitmapUtil() {
    }

    /**
     * Saves a picture as PNG files in the public pictures folder, top to bottom, one file per
     * piece: name.png, or name_1.png, name_2.png ... for a tall picture.
     *
     * @return the files written
     */
    public static List<File> saveToFiles(Bitmap bitmap, String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        List<File> files = new ArrayList<>();
        int pieces = (bitmap.getHeight() + MAX_PIECE_HEIGHT - 1) / MAX_PIECE_HEIGHT;
        for (int i = 0; i < pieces; i++) {
            int top = i * MAX_PIECE_HEIGHT;
            int height = Math.min(MAX_PIECE_HEIGHT, bitmap.getHeight() - top);
            Bitmap piece = pieces == 1 ? bitmap : Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), height);
            File file = new File(dir, pieces == 1 ? name + ".png" : name + "_" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                piece.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file);
        }
        return files;
    }
}
