/*
 * Holds the app's user-facing messages as constant strings, each in an English form and a Hindi
 * form whose name adds an H suffix. Strings with placeholders use positional integer specifiers
 * (%1$d, %2$d, %3$d) in java.util.Formatter syntax, so callers must supply integers in that
 * positional order.
 */
package vc.info.clk

object Language{
    //English string
    val btn_ok = "Okay"
    /**
     * The backslash before each dollar sign stops Kotlin from reading $d as a string template, so
     * the stored text keeps %1$d. The arguments are coins earned, then required seconds twice; for
     * example, 5, 30, 30 gives "You earned only 5 coins because 30 seconds has not been
     * completed".
     */
    val not_completetask_msg = "You earned only %1\$d coins because %2\$d seconds has not been completed. Next time don't come back before %3\$d seconds."
    val internet_conn_msg = "Please check your Internet connection!!"
    val coins_credit_msg = "%1\$d coins have been credited in your wallet."
    val error = "This offer is not being opened due to technical reason. Please try again."
    /**
     * The arguments are seconds to keep open, coins offered, and the same seconds threshold again.
     */
    val visit_textmain = "Open below website(application). Keep this website/App opened %1\$d seconds then come back to earn %2\$d coins. If you come before %3\$d seconds over, You will lose coins."
    /**
     * The arguments are the extra coins, the coins paid on install and open, and the coins paid
     * after two days.
     */
    val visit_textmain2 = "Install below app to earn extra %1\$d coins [ %2\$d coins after you install and open this app and %3\$d coins after 2 days if you keep this app installed ]"
    val visit_textmain3 = "If you have already installed this app, Click below button(Try another app) to find new app. If still you could not find new app, wait for few seconds and then come back to this screen. . If you try to install this offer second time, Your payment will not be given. We have taken screenshot of all offer."
    val visit_textmain4 = "App Install History"
    val toastOne = "%1\$d seconds have been counted successfully."
    val toastTwo = "Install this app to earn extra %1\$d coins."


    //Hindi string
    val btn_okH = "ओके"
    /**
     * Each Hindi string keeps the same argument positions as its English counterpart, so one
     * argument list formats either language.
     */
    val not_completetask_msgH = "आपने केवल %1\$d कोइन्स कमाए क्योंकि %2\$d सेकंड पूरे नहीं हुए हैं। अगली बार %3\$d सेकंड से पहले वापस न आएं।"
    val internet_conn_msgH = "कृपया अपने इंटरनेट कनेक्शन की जाँच करें!!"
    val coins_credit_msgH = "आपने %1\$d सिक्के कमाए।"
    val errorH = "तकनीकी कारणों से यह ऑफर नहीं खुल रहा है। कृपया पुन: प्रयास करें।"
    val visit_textmainH = "नीचे दी गई वेबसाइट (एप्लीकेशन) खोलें। इस वेबसाइट/एप्लिकेशन को कम से कम %1\$d सेकंड खुली रखें, फिर वापस आये और %2\$d कोइन्स पाए। यदि आप %3\$d सेकंड से पहले आते हैं, तो आपको कोइन्स नहीं मिलेंगे ।"
    /**
     * The argument order matches visit_textmain2: extra coins, coins right after install, then
     * coins after two days.
     */
    val visit_textmain2H = "अतिरिक्त %1\$d कोइन्स  कमाने के लिए नीचे दिए गए ऐप को इंस्टॉल करें। [ एप इंस्टॉल के तुरंत बाद आपको %2\$d कोइंस मिलेंगे. अगर आप इस एप को २ दिन तक इनस्टॉल रखेंगे तो आपको अतिरिक्त %3\$d कोइंस मिलेंगे। ] "
    val visit_textmain3H = "यदि आपने यह ऐप पहले ही इंस्टॉल कर लिया है, तो नया ऐप खोजने के लिए नीचे दिए गए बटन(Try another app) पर क्लिक करें। अगर फिर भी आपको नया ऐप नहीं मिल रहा है, तो कुछ सेकंड प्रतीक्षा करें और फिर इस स्क्रीन पर वापस आएं।। यदि आप दूसरी बार इस ऑफ़र को खोलने का प्रयास करते हैं, तो आपका भुगतान नहीं दिया जाएगा। हम सभी ऑफ़र का स्क्रीनशॉट लेते हैं।"
    val visit_textmain4H = "ऐप इंस्टॉल सूची"
    val toastOneH = "%1\$d सेकंड सफलतापूर्वक गिना गया है।"
    val toastTwoH = "अतिरिक्त %1\$d कोइन्स कमाने के लिए इस ऐप को इंस्टॉल करें।"




}
