/*
 * Shows a filterable list of media entries read out of a web page. The WebView loads the URL
 * passed in the intent, and each time a page finishes, a script reads the text of the second
 * paragraph. That text has the strings in StaticReplacement removed, is Base64-decoded and passed
 * to parseFromJson. parseFromJson merges the sun, jio and movies sections into combinedList,
 * collects the distinct categories and rebuilds the filter dialog. The dialog's spinner calls
 * onItemSelected, which narrows combinedList into combinedListFilter by category.
 */
package com.welsafen.england.view.listing_activity

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.welsafen.england.R
import com.welsafen.england.databinding.ActivityCategoryListingBinding
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.CustomLoadingPb
import com.welsafen.england.helper.Helper
import com.welsafen.england.helper.StaticReplacement
import com.welsafen.england.model.pojo.media_listing.MediaListCombined
import com.welsafen.england.model.pojo.media_listing.MediaListingPojo
import com.welsafen.england.view.WebViewActivity
import com.welsafen.england.view.adapters.CategoryListingAdapter
import com.google.gson.Gson
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

class CategoryListingActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    lateinit var activityCategoryListingBinding : ActivityCategoryListingBinding
    lateinit var categoryListingActivityVM: CategoryListingActivityVM
    lateinit var categoryListingAdapter : CategoryListingAdapter
    lateinit var customLoadingPb : CustomLoadingPb
    /**
     * Created anew on every parseFromJson call; the floating button stays disabled until the first
     * call, so show() never runs before this is assigned.
     */
    lateinit var dialog: Dialog
    /**
     * Filled by string interpolation, so a missing URL extra becomes the text "null", not an empty
     * string.
     */
    var initialUrl : String = ""
    /**
     * First holds the merged entries in jio, sun, movies order, then is reused for the subset that
     * matches the chosen category.
     */
    var combinedListFilter = ArrayList<MediaListCombined>()
    /**
     * Full merged list that every category filter starts from; it is never narrowed in place.
     */
    var combinedList = ArrayList<MediaListCombined>()
    /**
     * Spinner entries: "All" at index 0, then each distinct cat in first-seen order; spinner
     * positions index straight into this list.
     */
    var categoryListForFilter = ArrayList<String>()
    /**
     * Wraps a lambda in a ViewModelProvider.Factory so the ViewModel can take a Context; the
     * unchecked cast assumes f builds the class that get asks for.
     */
    private inline fun <reified VM: ViewModel>viewModelFactory(crossinline f: () -> VM)= object : ViewModelProvider.Factory{
        override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        activityCategoryListingBinding = DataBindingUtil.setContentView(this,R.layout.activity_category_listing)
        categoryListingActivityVM = ViewModelProvider(this , viewModelFactory { CategoryListingActivityVM(this) }).get(
            CategoryListingActivityVM::class.java
        )
        // Runs before any view setup; finishAffinity closes this activity and those below it in
        // the task, and the return skips the rest of onCreate.
        if(Helper.vpnActive(this))
        {
            finishAffinity()
            return
        }
        initialUrl = "${intent.getStringExtra("URL")}"
        activityCategoryListingBinding.categoryListingVM = categoryListingActivityVM
        categoryListingAdapter = CategoryListingAdapter()
        // Kept off until parseFromJson has built the dialog that the click handler shows.
        activityCategoryListingBinding.floatingActionButton.isEnabled = false
        customLoadingPb = CustomLoadingPb(this)
        var mWebView = activityCategoryListingBinding.webViewCat
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView.settings.allowFileAccess = true
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.builtInZoomControls = true
        mWebView.settings.displayZoomControls = false
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.useWideViewPort = true
        // Page scripts can reach MyJavaScriptInterface under the name MYOBJECT.
        mWebView.addJavascriptInterface(WebViewActivity.MyJavaScriptInterface(), "MYOBJECT")
        if(AdmobIds.isAdmobEnabled)
        {
            // Admob banner added
            AdmobIds.admobLoader(this,activityCategoryListingBinding.adView)
        }
        mWebView.loadUrl(initialUrl)
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                activityCategoryListingBinding.progressBar2.setProgress(newProgress, true)
            }
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                activityCategoryListingBinding.progressBar2.visibility = View.VISIBLE
                // Reset to 0 without animation, so a new page does not animate down from the
                // previous page's full bar.
                activityCategoryListingBinding.progressBar2.setProgress(0,false )
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // The page carries the listing as Base64 text padded with known junk strings
                mWebView.evaluateJavascript(
                    "document.getElementsByTagName(\"p\")[1][\"innerText\"];"
                ) { html ->
                    var data = html.replace("\"", "")
                    // evaluateJavascript returns the value JSON-encoded, which is why the quotes
                    // were stripped above. Any failure from here on, such as bad Base64, bad JSON
                    // or a null hit by !! in parseFromJson, is only logged. On a first load that
                    // leaves the progress bar visible and the button disabled.
                    try {
                        // Every occurrence of each listed string is removed, in list order, before
                        // decoding.
                        StaticReplacement.staticDataToReplaceList.forEach { x ->
                            if (data.contains(x)) data = data.replace(x, "")
                        }

                        // The decoded bytes are read as UTF-8 to give the JSON text.
                        val b64decoded =
                            Base64.decode(data, Base64.DEFAULT).toString(Charsets.UTF_8)

                        Log.d("TAG", "onPageFinished: ${b64decoded}")
                        // The evaluateJavascript callback runs on the main thread, so
                        // parseFromJson can touch views directly.
                        parseFromJson(b64decoded)
                        // Hidden only after a parse succeeds.
                        activityCategoryListingBinding.progressBar2.visibility = View.GONE
                    }
                    catch (e: Exception) {
                        Log.d("TAG", "Exception: dddd${e}")
                    }
                }
            }
        }
        // setup dialog
        activityCategoryListingBinding.floatingActionButton.setOnClickListener {
            dialog.show()
        }
    }
    /**
     * Rebuilds the lists, the adapter contents and the dialog from one MediaListingPojo payload.
     * It repeats the VPN check because it runs again for each finished page.
     */
    fun parseFromJson(json: String)
    {
        if(Helper.vpnActive(this))
        {
            finishAffinity()
            return
        }
            val data = Gson().fromJson(json,MediaListingPojo::class.java)
            // The layout manager and adapter are set again on every call.
            activityCategoryListingBinding.categoryListRV.layoutManager = LinearLayoutManager(this)
            activityCategoryListingBinding.categoryListRV.adapter = categoryListingAdapter
            // A page that finishes loading again is parsed again, so the lists start over.
            categoryListForFilter.clear()
            combinedListFilter.clear()
            combinedList.clear()
            categoryListForFilter.add("All")
            val sunList = ArrayList<MediaListCombined>()
            val jioList = ArrayList<MediaListCombined>()
            val moviesList = ArrayList<MediaListCombined>()
            // For sun and jio, a present section must have its entry list and every entry a cat;
            // otherwise !! throws.
            if(data.sun!=null) {
                data.sun!!.sunNxt!!.forEach {
                    val temp = MediaListCombined()
                    if (!categoryListForFilter.contains(it.cat!!)) {
                        categoryListForFilter.add(it.cat!!)
                    }
                    // The base comes from the section, headerPath from the top level and the
                    // header index from each entry.
                    temp.baseUrl = data.sun!!.base
                    temp.headerPath = data.headerPath
                    temp.headerIndex = it.header
                    temp.cat = it.cat
                    temp.id = it.id
                    temp.img = it.img
                    temp.lang = it.lang
                    temp.orgin = it.orgin
                    temp.name = it.name
                    temp.type = "Channels"
                    sunList.add(temp)
                }
            }
            if(data.jio!=null) {
                data.jio!!.jioN21!!.forEach {
                    val temp = MediaListCombined()

                    if (!categoryListForFilter.contains(it.cat!!)) {
                        categoryListForFilter.add(it.cat!!)
                    }
                    temp.baseUrl = data.jio!!.base
                    temp.headerPath = data.headerPath
                    temp.headerIndex = it.header
                    temp.cat = it.cat
                    temp.id = it.id
                    temp.img = it.img
                    temp.lang = it.lang
                    temp.orgin = it.orgin
                    temp.name = it.name
                    temp.type = "Channels"
                    jioList.add(temp)
                }
            }
            // Movie entries may lack cat; they are still listed but add no category and show only
            // under "All". They get no headerPath or headerIndex.
            if(data.movies!=null)
            {
                data.movies!!.movies_list!!.forEach {
                    val temp = MediaListCombined()

                    if(it.cat!=null)
                    {
                        if (!categoryListForFilter.contains(it.cat!!)) {
                            categoryListForFilter.add(it.cat!!)
                        }
                    }
                    temp.baseUrl = data.movies!!.base
                    temp.cat = it.cat
                    temp.id = it.id
                    temp.img = it.img
                    temp.lang = it.lang
                    temp.orgin = it.orgin
                    temp.name = it.name
                    temp.type = "Movies"
                    moviesList.add(temp)
                }
            }
            // Order is jio, then sun, then movies: with 2 jio, 3 sun and 4 movies, indices 0–1 are
            // jio, 2–4 sun and 5–8 movies.
            if(jioList.isNotEmpty())
            {
                // jio cat first
                combinedListFilter.addAll(jioList)
            }
            if(sunList.isNotEmpty())
            {
                // sun then check
                combinedListFilter.addAll(sunList)
            }
            if(moviesList.isNotEmpty())
            {
                combinedListFilter.addAll(moviesList)
                Log.d("TAG", "parseFromJson: movies not empty" )
            }
                // Copied so that later filters can clear combinedListFilter without losing
                // entries.
                combinedList.addAll(combinedListFilter)
                categoryListingAdapter.createDynamicLanguageList(combinedList)
                categoryListingAdapter.notifyDataSetChanged()

            // setup dialog for cat spinner

            dialog =  Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back and outside taps do not close it; only the three buttons dismiss it.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_filter)
            val spinner : SearchableSpinner = dialog.findViewById(R.id.category_spinner2)
            val btnUpdate : Button = dialog.findViewById(R.id.button3)
            val btnReset : Button = dialog.findViewById(R.id.button4)
            val btnClose : Button = dialog.findViewById(R.id.button5)
            btnReset.setOnClickListener {
                // Position 0 is always "All", so this brings back the full list through
                // onItemSelected.
                spinner.setSelection(0)
                dialog.dismiss()
            }
            // The adapter is backed by categoryListForFilter itself, so spinner positions and list
            // indices agree.
            val spAdapter = ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item,
                categoryListForFilter
            )
            spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = spAdapter

            spinner.onItemSelectedListener = this
            // With movies present and at least two real categories, index 2 is preselected. For
            // example, ["All","A","B"] selects "B". The matching filter is applied here directly
            // instead of waiting for the callback.
            if(data.movies!=null && categoryListForFilter.size > 2)
            {
                Log.d("TAG", "parseFromJson: its movie")
                spinner.setSelection(2)
                combinedListFilter.clear()
                combinedList.forEach {
                    if (categoryListForFilter[2] == it.cat) combinedListFilter.add(it)
                }
                categoryListingAdapter.createDynamicLanguageList(combinedListFilter)
                categoryListingAdapter.notifyDataSetChanged()
                Toast.makeText(this, "700MB selected by default", Toast.LENGTH_LONG).show()
            }
            // Filtering already happened when the spinner selection changed, so Update only closes
            // the dialog.
            btnUpdate.setOnClickListener {
                dialog.dismiss()
            }
            btnClose.setOnClickListener {
                dialog.dismiss()
            }

        // From here the dialog exists, so the button can safely show it.
        activityCategoryListingBinding.floatingActionButton.isEnabled = true
    }

    /**
     * An exact string match on cat; "All" restores combinedList, and entries with a null cat match
     * no other choice.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (categoryListForFilter[position] == "All") {
                categoryListingAdapter.createDynamicLanguageList(combinedList)
                categoryListingAdapter.notifyDataSetChanged()
            } else {
                combinedListFilter.clear()
                combinedList.forEach {
                    if (categoryListForFilter[position] == it.cat) combinedListFilter.add(it)
                }
                categoryListingAdapter.createDynamicLanguageList(combinedListFilter)
                categoryListingAdapter.notifyDataSetChanged()
            }

    }

    /**
     * Nothing to do; the list keeps its last filter.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
