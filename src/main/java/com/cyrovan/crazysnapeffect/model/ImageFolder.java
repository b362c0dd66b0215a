package com.cyrovan.crazysnapeffect.model;

import java.io.File;
import java.util.ArrayList;

public class ImageFolder {

    public static String shareuri;

    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();

    /**
     * Scans only the direct entries of the folder, last to first, without entering subfolders.
     * Matching paths accumulate in IMAGEALLARY across calls.
     */
    public static void listAllImages(File paramFile) {
        File[] arrayOfFile = paramFile.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (arrayOfFile != null) {
            int i = -1 + arrayOfFile.length;

            while (true) {
                if (i < 0) {
                    return;
                }

                String str = (arrayOfFile[i]).toString();
                File file = new File(str);
                // Files of 1024 bytes or less are skipped whatever their extension.
                if ((file.length() > 1024)) {

                    if (file.toString().contains(".jpg") || file.toString().contains(".png")
                            || file.toString().contains(".jpeg"))
                        IMAGEALLARY.add(str);
                }

                System.out.println(str);
                i--;
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    public static String Edit_Folder_name = "Crazy Snap Effect";
}
