package vc.info.clk

/**
 * The decrypted reply of the screenshot history request, read by Gson.
 */
class ScreenShotModel {
    var status: Boolean = false
    var message: String? = null
    var messageHindi: String? = null
    var uploadScreenShots: List<UploadScreenShot>? = null

    class UploadScreenShot {
        var screenShotUrl: String? = null
    }
}
