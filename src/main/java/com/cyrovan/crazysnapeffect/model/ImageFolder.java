/*
 * Gathers image paths from one folder into a static list that lasts for the process, next to two
 * static strings other code reads. A file is kept when it is over 1024 bytes and its whole path
 * contains .jpg, .png or .jpeg, case-sensitively, so photo.JPG is skipped while a.jpg.bak is kept.
 */
package com.cyrovan.crazysnapeffect.model;

import java.io.File;
import java.util.ArrayList;

public class ImageFolder {

    public static String shareuri;

    public static ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Scans only the direct entries of the folder, last to first, without entering subfolders.
     * Matching paths accumulate in imagePaths across calls.
     */
    public static void listAllImages(File imageDirectory) {
        // listFiles gives null when the path is not a readable directory, and that case only
        // prints a message.
        File[] listFile = imageDirectory.listFiles();
        if (listFile != null) {
            int i = -1 + listFile.length;

            while (true) {
                if (i < 0) {
                    return;
                }

                String imagePath = (listFile[i]).toString();
                File file = new File(imagePath);
                if ((file.length() > 1024)) {

                    if (file.toString().contains(".jpg") || file.toString().contains(".png")
                            || file.toString().contains(".jpeg"))
                        imagePaths.add(imagePath);
                }

                System.out.println(imagePath);
                i--;
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    public static String Edit_Folder_name = "Crazy Snap Effect";
}
