/*
 * Hosts a JS-bridge web view that loads the URL passed in the launching intent and answers three
 * page requests: sharing, picking or taking images, and reading the device location. Sharing
 * parses the page's JSON and opens a share dialog. Image and location requests store the page's
 * callback in a field because their results arrive later, through onActivityResult or
 * onRequestPermissionsResult. Picked or captured images go back as JPEG data URIs through the
 * page-side "acceptMultiImages" handler, and are recompressed first when the file is over 2 MB;
 * the location goes back through the stored callback.
 */
package com.galravel.insurance.module.main.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.galravel.insurance.ViewIds
import com.galravel.insurance.widget.dialog.ShareDialog
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.gmfs.xs.R
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.minofen.appbasemodule.ui.ActivityBase
import com.minofen.appbasemodule.webview.LocalShareData
import app.location.LocationJsonUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class XinshanWebviewActivity : ActivityBase() {

    private val TAG = "XinshanWebview"

    private val REQUEST_CHOOSE_PICTURE = 10

    private val REQUEST_TAKE_PICTURE = 1000

    private val REQUEST_LOCATION_PERMISSION = 1001

    var targetUrl = ""

    var imageSelectCallBackFunction: CallBackFunction? = null
    var locationCallBackFunction: CallBackFunction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xinshan_webview)

        val intent = intent

        // If the extra is absent, Kotlin's toString on a null String yields the text "null", and
        // that text is what gets loaded.
        targetUrl = intent?.getStringExtra("url").toString()

        findViewById<BridgeWebView>(ViewIds.webView).loadUrl(targetUrl)

        // Handler names are the contract with the page's JavaScript, so renaming one breaks the
        // matching page call.
        findViewById<BridgeWebView>(ViewIds.webView).registerHandler("shareWeChat") { data, callback -> onShareWeChat(data, callback) }
        findViewById<BridgeWebView>(ViewIds.webView).registerHandler("camera") { data, callback -> onCamera(data, callback) }
        findViewById<BridgeWebView>(ViewIds.webView).registerHandler("geographic") { data, callback -> onGeographic(data, callback) }

    }

    private fun onShareWeChat(data: String?, callback: CallBackFunction?) {
        Log.e(TAG, "shareWeChat_data:$data")
        if (TextUtils.isEmpty(data)) {
            return
        } else {
            try {
                val jsonObject = JSONObject(data)
                // The -1 default makes the dialog open only when the page supplies a channel; the
                // channel's value is not passed on.
                val channel: Int = jsonObject.optInt("channel", -1)
                val shareData = LocalShareData()

                shareData.title = jsonObject.optString("title")
                shareData.desc = jsonObject.optString("desc")
                shareData.link = jsonObject.optString("link")
                shareData.imageUrl = jsonObject.optString("imgUrl")
                if (channel != -1) {
                    val dialog = ShareDialog(this, shareData)
                    dialog.show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The callback is stored before the empty-data check, so even an empty request replaces the
     * previous one.
     */
    private fun onCamera(data: String?, callback: CallBackFunction?) {
        imageSelectCallBackFunction = callback
        if (TextUtils.isEmpty(data)) {
            return
        } else {
            try {
                val jsonObject = JSONObject(data)
                val isOCR = jsonObject.optBoolean("isOCR")
                val isCarmera = jsonObject.optBoolean("isCamera")
                val isMulti = jsonObject.optBoolean("isMultiple")
                // When "count" is missing the picker allows one image.
                val maxSize = jsonObject.optInt("count", 1)

                // Taking a photo replies through REQUEST_TAKE_PICTURE and choosing from the
                // gallery through REQUEST_CHOOSE_PICTURE; onActivityResult tells the two apart by
                // these codes.
                if (isCarmera) {
                    ImagePicker.getInstance().takePicture(this, REQUEST_TAKE_PICTURE)
                } else {
                    ImagePicker.chooisePicture(this, REQUEST_CHOOSE_PICTURE, false, isMulti, maxSize)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun onGeographic(data: String?, callback: CallBackFunction?) {
        Log.e(TAG, "geographic:$data")
        // The callback is kept in a field because requestLocation may first have to wait for a
        // permission dialog and run again from onRequestPermissionsResult.
        locationCallBackFunction = callback
        requestLocation()
    }

    private fun requestLocation() {
        var provider: String? = null
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either fine or coarse permission is enough; the request is made only when both are
        // missing, and this call then returns without replying.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    REQUEST_LOCATION_PERMISSION)
            return
        }
        val criteria = Criteria()
        // 高精度
        criteria.accuracy = Criteria.ACCURACY_FINE
        //是否要求海拔
        criteria.isAltitudeRequired = true
        //是否要求方向
        criteria.isBearingRequired = true
        //是否允许付费
        criteria.isCostAllowed = true
        //对电量的要求
        criteria.powerRequirement = Criteria.POWER_LOW

        //挑选出最符合上面标准的provider
        provider = locationManager.getBestProvider(criteria, true)

        //然后改用第一个有最近位置的provider
        val providers = locationManager.allProviders
        // Any provider with a cached fix replaces the best-match provider chosen above; if none
        // has one, the best-match provider is kept.
        for (providerStr in providers) {
            if (locationManager.getLastKnownLocation(providerStr) != null) {
                provider = providerStr
                break
            }
        }

        // With no provider or no cached fix the method returns and the page gets no reply.
        val location = provider?.let { locationManager.getLastKnownLocation(it) } ?: return
        var locationJson = LocationJsonUtils.toJson(this, location)
        val data = JSONObject()
        try {
            // The page receives {"code":"1","message":"success","data":{...}}, with the location
            // object from LocationJsonUtils under "data".
            data.put("code", "1")
            data.put("message", "success")
            data.put("data", JSONObject(locationJson))
            locationCallBackFunction?.onCallBack(data.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION &&
                grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            requestLocation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PICTURE) {
                // Returns without notifying the page if the picker has no captured file path.
                val path = ImagePicker.getInstance().takeImageFile.absolutePath ?: return
                var targetFile = File(path)
                var targetBitmap = BitmapFactory.decodeFile(path)
                var json = JSONObject()
                json.put("count", 1)
                // Size is compared in whole KB: a 3,000,000-byte file is 2929 KB, above 2048, so
                // it is recompressed aiming at 1024 KB.
                if (targetFile.length() / 1024 > 2 * 1024) {
                    var bitmap = compressByQuality(targetBitmap, 1 * 1024)
                    if (bitmap != null) {
                        json.put("image", bitmapToBase64(bitmap))
                    }
                } else {
                    json.put("image", bitmapToBase64(targetBitmap))
                }

                // The page receives {"count":1,"image":"data:image/jpg;base64,..."}, and the reply
                // from the page is ignored.
                findViewById<BridgeWebView>(ViewIds.webView).callHandler("acceptMultiImages", json.toString()) { }
            }
            if (requestCode == REQUEST_CHOOSE_PICTURE) {

                // Each selected image is sent in its own call, and every call carries the total
                // count so the page knows how many to expect.
                var images = data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>?
                if (images != null && images.size > 0) {
                    for (index in 0 until images.size) {
                        val targetFile = File(images[index].path)
                        val targetBitmap = BitmapFactory.decodeFile(images[index].path)
                        var json = JSONObject()
                        json.put("count", images.size)
                        if (targetFile.length() / 1024 > 2 * 1024) {
                            // Large gallery images aim at 50 KB, a tighter target than the 1024 KB
                            // used for camera photos.
                            var bitmap = compressByQuality(targetBitmap, 50)
                            json.put("image", bitmapToBase64(bitmap!!))
                        } else {
                            json.put("image", bitmapToBase64(targetBitmap))
                        }

                        findViewById<BridgeWebView>(ViewIds.webView).callHandler("acceptMultiImages", json.toString()) { }

                    }
                }

            }
        }
    }

    /**
     * Encodes at JPEG quality 100 and returns a data URI, or an empty string if an IOException
     * occurs.
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        var result: String = ""
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            baos.close()
            val bitmapBytes: ByteArray = baos.toByteArray()
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            // The prefix lets the page use the string directly as an image source.
            result = "data:image/jpg;base64," + result
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing again in finally covers the case where encoding threw before the first
            // close; closing a ByteArrayOutputStream has no effect on its data.
            try {
                if (baos != null) {
                    baos.flush()
                    baos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    @JvmOverloads
    fun compressByQuality(src: Bitmap, maxByteSize: Long,
                          recycle: Boolean = false): Bitmap? {
        // A limit of zero or less returns null and leaves src untouched.
        if (maxByteSize <= 0) {
            return null
        }
        var targetBitmap: Bitmap? = null
        var quality = 100
        val baos = ByteArrayOutputStream()
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        // maxByteSize is compared against the encoded size in whole KB. Quality drops by 10 per
        // pass: 100, 90, …, 0. If a bitmap is 3000 KB at 100 and the limit is 1024, it is
        // re-encoded at 90, then 80, and so on, until it fits or quality reaches 0. At 0 the loop
        // stops even if the image is still over the limit.
        while (baos.toByteArray().size / 1024 > maxByteSize && quality > 0) {
            // The stream is reset before each pass so only the latest encoding is measured.
            baos.reset()
            quality -= 10
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        }
        // src is recycled only after its last compress call, since a recycled bitmap can no longer
        // be encoded.
        if (recycle && !src.isRecycled) {
            src.recycle()
        }
        val bytes = baos.toByteArray()
        // The returned bitmap is decoded from the last JPEG encoding, so it carries that
        // encoding's quality loss.
        targetBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        return targetBitmap
    }

    companion object {

    }
}
