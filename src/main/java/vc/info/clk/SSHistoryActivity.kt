/*
 * Loads a screenshot history from the API and shows it in a RecyclerView, or shows a message
 * dialog when there is nothing to show. onCreate checks connectivity and, if connected, calls
 * loadJSON, which sends a request body built from the intent's regId and subscribes a local
 * observer. A successful response goes to redirect, which passes it through EnCryptos.Decrypt,
 * parses it with Gson into ScreenShotModel, and either fills the list through SSHistoryAdapter or
 * shows the server message in the language picked by the language_index preference. Every error
 * path ends in showDialog, whose OK button finishes the activity. The wait flag, set by
 * showProgressbar and cleared by hideprogressbar, blocks the back button while a request is
 * pending.
 */
package vc.info.clk

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.cyrovan.crazysnapeffect.Edata.help.Common
import com.cyrovan.crazysnapeffect.Edata.help.ConnectionHandler
import com.cyrovan.crazysnapeffect.Edata.help.EnCryptos
import com.cyrovan.crazysnapeffect.Edata.retrofit.ApiUtils
import com.cyrovan.crazysnapeffect.Edata.retrofit.ApiIface
import com.cyrovan.crazysnapeffect.Edata.retrofit.CustomApiObserver
import com.cyrovan.crazysnapeffect.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

class SSHistoryActivity : AppCompatActivity() {
    /**
     * Only a snapshot taken in onCreate; loadJSON asks ConnectionHandler again rather than reading
     * this field.
     */
    internal var isInternetPresent = false
    internal lateinit var cd: ConnectionHandler
    private var mAPIService: ApiIface? = null
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name = Common.pref_name
    lateinit var compositeDisposable: CompositeDisposable
    internal lateinit var activity: AppCompatActivity
    /**
     * True from showProgressbar until hideprogressbar; while it is true, onBackPressed ignores the
     * back button.
     */
    internal var wait = false
    internal lateinit var call: Call<String>

    private var mAdapter: RecyclerView.Adapter<*>? = null

    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sshistory)
        // Must be assigned before any dialog or request, because showDialog, EnCryptos and
        // redirect all use activity.
        activity = this
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        compositeDisposable = CompositeDisposable()
        cd = ConnectionHandler(applicationContext)
        isInternetPresent = cd.isConnectingToInternet()

        if (isInternetPresent) {
            mAPIService = ApiUtils.getAPIService(this)
            loadJSON()
        } else {
            showDialog(getString(R.string.internet_error))
        }
    }

    /**
     * Clearing the disposable drops the pending request's subscription, so observer callbacks do
     * not run against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }


    private fun loadJSON() {

        // Sets wait, so back presses are ignored until a callback or handleError hides the bar.
        showProgressbar()
        if (cd.isConnectingToInternet()) {
            val params = JSONObject()
            // If the intent has no regId extra, 0 is sent.
            params.put("regId", intent.getIntExtra("regId", 0))

            var body: RequestBody? = null
            // If the media type or EnCryptos.Encrypt throws, the stack trace is printed and body
            // stays null.
            try {
                val MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8")
                body = RequestBody.create(MEDIA_TYPE, EnCryptos.Encrypt(params.toString(), activity))

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Routes every error callback to handleError, which hides the progress bar and shows a
            // dialog that closes the screen on OK.
            class LoadJSONObserver : CustomApiObserver(), Disposable {

                override fun onNext(res: String) {
                    super.onNext(res)
                    redirect(res)
                }

                override fun onCommonError(e: String) {
                    handleError(e)
                }

                override fun onBadGateway(e: String) {
                    handleError(e)
                }

                override fun onBadRequest(e: String) {
                    handleError(e)
                }
            }
            // The request runs on the io scheduler and results arrive on the main thread, so
            // redirect and handleError can touch views; adding it to compositeDisposable lets
            // onDestroy cancel it.
            compositeDisposable.add(
                    mAPIService!!.screenShot(body!!)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(LoadJSONObserver())
            )
        } else {
            // Reached when the connection is lost between onCreate and this call.
            handleError(getString(R.string.internet_error))
        }
    }

    fun redirect(res: String?) {
        try {
            // A null response makes res!! throw, which the generic catch below turns into the
            // something_wrong dialog.
            val template = Gson().fromJson(EnCryptos.Decrypt(res!!, activity), ScreenShotModel::class.java)
            if (template.status) {
                // A null uploadScreenShots list also throws here and ends in the something_wrong
                // dialog.
                if (template.uploadScreenShots!!.isNotEmpty()) {
                    mAdapter = SSHistoryAdapter(activity, template)

                    recyclerView = findViewById<RecyclerView>(R.id.rv_history)
                    layoutManager = LinearLayoutManager(this)
                    recyclerView!!.layoutManager = layoutManager
                    recyclerView!!.setHasFixedSize(true)
                    recyclerView!!.isNestedScrollingEnabled = false
                    recyclerView!!.adapter = mAdapter
                } else {
                    hideprogressbar()
                    // Show the message in the selected language
                    when {
                        // language_index defaults to 1; 1 picks message, 2 picks messageHindi, and
                        // any other value, such as 3, falls back to message.
                        sharedPreferences.getInt("language_index", 1) == 1 -> showDialog(template.message!!)
                        sharedPreferences.getInt("language_index", 1) == 2 -> showDialog(template.messageHindi!!)
                        else -> showDialog(template.message!!)
                    }
                }
            } else {
                // status false uses the same language choice as the empty-list case.
                when {
                    sharedPreferences.getInt("language_index", 1) == 1 -> showDialog(template.message!!)
                    sharedPreferences.getInt("language_index", 1) == 2 -> showDialog(template.messageHindi!!)
                    else -> showDialog(template.message!!)
                }
            }
        } catch (e: JSONException) {
            showDialog(getString(R.string.something_wrong))
        } catch (e: Exception) {
            e.printStackTrace()
            showDialog(getString(R.string.something_wrong))
        }
        // Runs after every path, including the caught exceptions, so the progress bar is hidden
        // and back is re-enabled once the response is handled.
        hideprogressbar()
    }

    private fun handleError(message: String) {
        hideprogressbar()
        showDialog(message)
    }

    /**
     * Builds a modal, non-cancelable dialog that has only an OK button; tapping it dismisses the
     * dialog and finishes the activity, so every message shown ends this screen.
     */
    fun showDialog(message: String) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val lp = WindowManager.LayoutParams()
        // Copies the current window attributes first, so only width, height and gravity change.
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp
        // Changed after the attributes are assigned, so the animation style is set on the window's
        // own attribute object.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        val messageTextView = dialog.findViewById<AppCompatTextView>(R.id.messageTextView)
        val cancelTextView = dialog.findViewById<AppCompatTextView>(R.id.cancelTextview)
        val txt_okay = dialog.findViewById<AppCompatTextView>(R.id.txt_okay)
        // Hides the cancel option, leaving OK as the only way to close the dialog.
        cancelTextView.visibility = View.GONE
        txt_okay.text = getString(R.string.ok)
        messageTextView.text = message
        txt_okay.setOnClickListener {
            dialog.dismiss()
            finish()
        }
    }

    /**
     * Back is swallowed only while wait is true.
     */
    override fun onBackPressed() {
        if (!wait)
            super.onBackPressed()
    }

    fun showProgressbar() {
        wait = true
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
    }

    fun hideprogressbar() {
        wait = false
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE
    }

}
