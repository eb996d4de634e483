/*
 * Runs the app's entry screen, which only builds its content once a region gate lets it. It quits
 * at once while a VPN transport is active, checks internet reach in the background, and then uses
 * the network country code and a saved latitude to decide between fetching remote config now or
 * first getting a location fix. The location path runs checkLocationPermission, then
 * checkGpsLocation, then getDeviceLocation; each fix is saved under "LOCATION"/"LAT_LONG", and
 * loadUI is called when the latitude passes the test. getDataFromFirebase copies two remote
 * strings into StaticData's class-level fields before calling loadUI, which builds the layout,
 * view model, lists and the page auto-scroll timer. Update, permission and settings results all
 * come back through request codes that onRequestPermissionsResult and onActivityResult send on to
 * the right step.
 */
package com.welsafen.england.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer

import com.welsafen.england.R
import com.welsafen.england.databinding.ActivityMainBinding
import com.welsafen.england.helper.Helper
import com.welsafen.england.helper.MyLocation
import com.welsafen.england.helper.StaticData
import com.welsafen.england.model.Repo
import com.welsafen.england.view.adapters.HomeItemsAdapter
import com.welsafen.england.viewmodel.MainActivityVM
import com.welsafen.england.viewmodel.adapterviewmodel.ViewPagerAdapter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements Repo.SetTitle so onTitleUpdate can receive titles. checkGpsLocation registers this
 * activity as both the connection callback and the failure listener of each GoogleApiClient it
 * builds.
 */
class MainActivity : AppCompatActivity(), Repo.SetTitle, LocationListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the fine-location permission. Both onRequestPermissionsResult and
     * onActivityResult match on it to restart the settings check.
     */
    private val MY_PERMISSIONS_REQUEST_LOCATION = 40
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    lateinit var mainActivityVM: MainActivityVM
    lateinit var mainBinding: ActivityMainBinding
    lateinit var mProgressDialog: ProgressDialog
    lateinit var sharedPreferences: SharedPreferences
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Request code passed to startResolutionForResult when location settings are off.
     * onActivityResult reruns checkGpsLocation for it only on RESULT_OK.
     */
    private val GPS_PERMISSION_CODE = 100
    lateinit var locationCallback: LocationCallback
    /**
     * Assigned only inside getDeviceLocation. Because it is lateinit, reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mLastKnownLocation: Location
    /**
     * Filled only by the MyLocation fallback in getDeviceLocation.
     */
    var loc: Location? = null
    /**
     * The single page auto-scroll timer. loadUI cancels any earlier one before it makes a new one,
     * and onDestroy cancels it.
     */
    var timer: Timer? = null
    var forceUpdate = false
    /**
     * Set by onUpdateRequired. onActivityResult resumes the download after the unknown-sources
     * screen only while this is non-empty.
     */
    var updateUrl = ""
    /**
     * Acquired by autoUpdate with a ten-minute timeout, so it releases itself when that time runs
     * out.
     */
    var mWakeLock: PowerManager.WakeLock? = null
    /**
     * Passed to loadUI. getDataFromFirebase swaps in a fresh instance, but it writes the fetched
     * values to StaticData's class-level fields, not to this object.
     */
    var firebaseStaticData: StaticData = StaticData()
    /**
     * The first page advance happens DELAY_MS (500 ms) after loadUI, and each later one every
     * PERIOD_MS (3000 ms).
     */
    val DELAY_MS: Long = 500
    val PERIOD_MS: Long = 3000
    /**
     * Index of the next page to show. The scroll runnable resets it to 0 once it equals the
     * adapter's item count.
     */
    var currentPage = 0
    /**
     * categoryUrl and newAddedUrl are filled by onTitleUpdate for indexes 2 and 3.
     */
    var categoryUrl: String = ""
    var newAddedUrl: String = ""
    var staticData: StaticData? = null
    private lateinit var rvAdapter: HomeItemsAdapter
    private lateinit var rvAdapterHorizontal: HomeItemsAdapter
    lateinit var googleApiClient: GoogleApiClient

    /**
     * Wraps a lambda in a ViewModelProvider.Factory so MainActivityVM can take the activity in its
     * constructor. The unchecked cast holds only when the class asked of the provider is the one
     * the lambda builds.
     */
    private inline fun <VM : ViewModel> viewModelFactory(crossinline f: () -> VM): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }

    /**
     * Returns true only when a VPN transport is found. Below Lollipop it is always false. On M and
     * later it checks only the active network; on older versions it scans every network and stops
     * at the first VPN. Any exception inside turns into false.
     */
    fun vpnActive(context: Context): Boolean {
        return try {
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                false
            }else{
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                    // With no active network the capabilities can be null. The !! then throws, and
                    // the catch below turns that into false.
                    val activeNetwork = cm.getNetworkCapabilities(cm.activeNetwork)
                    activeNetwork!!.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                } else {
                    var vpnInUse = false
                    val networks: Array<out Network> = cm.getAllNetworks()
                    var i = 0
                    while (i < networks.size) {
                        val caps = cm.getNetworkCapabilities(networks[i])
                        if (caps!!.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            vpnInUse = true
                            break
                        }
                        i++
                    }
                    vpnInUse
                }
            }
        } catch (e: java.lang.Exception) {
            false
        }
    }
    /**
     * With the permission granted it goes straight to the settings check. Otherwise it asks for
     * the permission with code 40, first showing an explanation dialog whenever the system reports
     * that a rationale is due. The user's answer arrives in onRequestPermissionsResult.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkGpsLocation()
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                android.app.AlertDialog.Builder(this)
                    .setTitle("Location Permission Needed")
                    .setMessage("This app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton("OK") { dialogInterface, i ->
                        //Prompt the user once explanation has been shown
                        ActivityCompat.requestPermissions(this,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            MY_PERMISSIONS_REQUEST_LOCATION)
                    }
                    .create()
                    .show()
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_LOCATION)
            }
        }
    }

    /**
     * Asks the settings client whether a high-accuracy location request can be met. On success it
     * reads the device location; on a resolvable failure it shows the system's enable-location
     * dialog under code 100. A failure that cannot be resolved ends the location path with nothing
     * more done.
     */
    private fun checkGpsLocation() {

        // The isInitialized check is needed because the field is lateinit and has no client on the
        // first call. Disconnecting the old client keeps repeated calls from piling up
        // connections.
        if (::googleApiClient.isInitialized) googleApiClient.disconnect()
        googleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()
        googleApiClient.connect()

        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // An interval of 30 s with a 5 s fastest interval. This request feeds only the settings
        // check and never starts updates here.
        locationRequest.interval = 30 * 1000.toLong()
        locationRequest.fastestInterval = 5 * 1000.toLong()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)

        val task: Task<LocationSettingsResponse> =
            LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())
        task.addOnSuccessListener(this) { locationSettingsResponse ->
            getDeviceLocation()
        }
        task.addOnFailureListener(this) { e ->
            if (e is ResolvableApiException) {
                val resolvable = e
                Log.d("TAG", "checkGpsLocation: gps is not enabled asking to enable")

                resolvable.startResolutionForResult(
                    this, GPS_PERMISSION_CODE)
            }
        }
    }

    /**
     * Does nothing when the given package is this app's own. Otherwise it shows the removal dialog
     * only when that package is installed, and just logs when it is not. The NameNotFoundException
     * from looking up the app's own package is only printed.
     */
    fun unInstallOldApp(packageToDelete: String) {
        try {
            val info =
                packageManager.getPackageInfo(packageName, 0)
            if (info.packageName == packageToDelete) {
            } else {
                if (isAppAvailable(packageToDelete)) {
                    oldVersionUninstallDialog(packageToDelete)
                } else {
                    Log.d("TAG", "unInstallOldApp: not found  this app   " + info.packageName + "  uninstall app :- "+packageToDelete)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which gives
     * false. appName must not be null, because the !! throws before the lookup.
     */
    fun isAppAvailable(appName: String?): Boolean {
        val packageManager = packageManager
        try {
            packageManager.getPackageInfo(appName!!, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }


    /**
     * A dialog that cannot be dismissed, with Remove as its only button. Below P it sends
     * ACTION_DELETE. On P and later it sends ACTION_UNINSTALL_PACKAGE asking for a result under
     * request code 1, which onActivityResult does not match.
     */
    fun oldVersionUninstallDialog(uninstallPackage: String) {
        AlertDialog
            .Builder(this)
            .setTitle("Old Version Detected")
            .setMessage("Please click remove to continue")
            .setCancelable(false)
            .setPositiveButton("Remove") { dialog, which ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    val i = Intent(Intent.ACTION_DELETE)
                    i.data = Uri.parse("package:$uninstallPackage")
                    startActivity(i)
                } else {
                    val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
                    intent.data = Uri.parse("package:$uninstallPackage")
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
                    startActivityForResult(intent, 1)
                }
            }
            .show()
    }
    /**
     * Reached from checkGpsLocation's success listener. It reads the last known fix, saves its
     * latitude and calls loadUI when the latitude test passes. Any exception inside the success
     * branch hands the work to the MyLocation fallback in the catch.
     */
    @SuppressLint("MissingPermission")
    private fun getDeviceLocation() {
        fusedLocationProviderClient.getLastLocation().addOnCompleteListener(object :
            OnCompleteListener<Location> {
            override fun onComplete(task: Task<Location>) {
                if (task.isSuccessful()) {
                    try {

                        // A null result fails this cast to a non-null Location and throws. So with
                        // no last location, control goes to the catch block and its MyLocation
                        // fallback.
                        mLastKnownLocation = task.result as Location
                        if (mLastKnownLocation != null) {
                            sharedPreferencesEditor = getSharedPreferences("LOCATION", MODE_PRIVATE).edit()
                            sharedPreferencesEditor.putString("LAT_LONG", mLastKnownLocation.latitude.toString())
                            sharedPreferencesEditor.apply()
                            if (mLastKnownLocation != null) {
                                // The latitude passes when its text contains "12." or its value is
                                // below 12. Example: 12.97 passes by the text, 8.5 passes by the
                                // value, and 13.08 fails both, so loadUI is not called and no
                                // content layout is set.
                                if (mLastKnownLocation.latitude.toString().contains("12.") || mLastKnownLocation.latitude < 12) {
                                    loadUI(firebaseStaticData, mFirebaseRemoteConfig)
                                }
                            }
                        } else {

                            val locationRequest: LocationRequest = LocationRequest.create()
                            locationRequest.interval = 1000
                            locationRequest.fastestInterval = 5000
                            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                            // The callback saves and tests the first fix it gets, then removes
                            // itself, so only one update is used.
                            locationCallback = object : LocationCallback() {
                                override fun onLocationResult(locationResult: LocationResult) {
                                    super.onLocationResult(locationResult)
                                    mLastKnownLocation = locationResult.lastLocation as Location
                                    sharedPreferencesEditor =
                                        getSharedPreferences("LOCATION", MODE_PRIVATE).edit()
                                    sharedPreferencesEditor.putString(
                                        "LAT_LONG",
                                        mLastKnownLocation.latitude.toString()
                                    )
                                    sharedPreferencesEditor.apply()
                                    if (mLastKnownLocation != null) {
                                        if (mLastKnownLocation.latitude.toString()
                                                .contains("12.") || mLastKnownLocation.latitude < 12
                                        ) {
                                            loadUI(firebaseStaticData, mFirebaseRemoteConfig)
                                        }
                                    }
                                    fusedLocationProviderClient.removeLocationUpdates(locationCallback)
                                }
                            }
                            // A null looper makes the client deliver on the calling thread's
                            // looper, here the main thread that runs onComplete.
                            fusedLocationProviderClient.requestLocationUpdates(
                                locationRequest,
                                locationCallback,
                                null

                            )
                        }
                    } catch (e: Exception) {
                        // The fallback fix comes back through gotLocation, which repeats the same
                        // save and latitude test using loc.
                        val locationResult: MyLocation.LocationResult = object : MyLocation.LocationResult() {
                            override fun gotLocation(location: Location) {
                                loc = location
                                println("Latitude: " + loc!!.latitude)
                                println("Longitude: " + loc!!.longitude)
                                sharedPreferencesEditor = getSharedPreferences("LOCATION", MODE_PRIVATE).edit()
                                sharedPreferencesEditor.putString("LAT_LONG", loc!!.latitude.toString())
                                sharedPreferencesEditor.apply()
                                if (loc!!.latitude.toString()
                                        .contains("12.") || loc!!.latitude < 12
                                ) {
                                    loadUI(firebaseStaticData, mFirebaseRemoteConfig)
                                }
                            }
                        }
                        val myLocation = MyLocation()
                        myLocation.getLocation(this@MainActivity, locationResult)
                    }
                } else {
                    Log.d("TAG", "onComplete: unable to get last location")
                }
            }
        })
    }
    /**
     * Returns the provider's last known fix only while that provider is enabled. An unknown
     * provider name raises IllegalArgumentException, which is logged, and the method returns null.
     */
    private fun getLocationByProvider(provider: String, ctxt: Context): Location? {
        val locationManager = ctxt.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            if (locationManager.isProviderEnabled(provider)) {
                return locationManager.getLastKnownLocation(provider)
            }
        } catch (iae: IllegalArgumentException) {
            Log.i("New Location Receiver", "Cannot access Provider $provider")
        }
        return null
    }


    /**
     * Runs on Dispatchers.IO because the socket connect blocks. It returns false at once when
     * there is no active network, no capabilities or no INTERNET capability. Otherwise the result
     * depends on a real TCP connect, and any IOException, a timeout included, gives false.
     */
    suspend fun isInternetConnected(context: Context) = withContext(Dispatchers.IO) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return@withContext false
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return@withContext false
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            try {
                val socket = Socket()
                // The address to reach is the setting "internet.check.address", 8.8.8.8:53 unless set.
                val (host, port) = System.getProperty("internet.check.address", "8.8.8.8:53").split(":")
                // The connect gives up after 1500 ms, and the resulting SocketTimeoutException is
                // an IOException, so it gives false.
                socket.connect(InetSocketAddress(host, port.toInt()), 1500)
                socket.close()
                return@withContext true
            } catch (e: IOException) {
                return@withContext false
            }
        }
        return@withContext false
    }

    /**
     * The steps run in order: VPN gate, background reach check, notification permission, remote
     * config setup, then the region gate. The region gate picks the content path. With network
     * country "in", a saved latitude that passes the test fetches config, a failing one loads
     * nothing, and an empty one starts the location permission flow. Any other country code,
     * including an empty one, fetches config directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseApp.initializeApp(baseContext)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        if(vpnActive(this)){
            Toast.makeText(this, "Please turn of active VPN", Toast.LENGTH_LONG).show()
            // The return is needed because finish() does not stop the rest of onCreate from
            // running.
            finish()
            return
        }
        var isConnected = false
        // isInternetConnected switches to IO itself, so launching on Main does not block the UI
        // thread. The result only triggers a toast and never stops the steps that follow.
        CoroutineScope(Dispatchers.Main).launch {
            isConnected = isInternetConnected(this@MainActivity)
            if (!isConnected) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@MainActivity, "Internet connection error", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Uses request code 101. When this permission is granted, onRequestPermissionsResult
            // goes on to the location permission flow.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                101
            )
        }
        mProgressDialog = ProgressDialog(this)
        mFirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A zero minimum interval makes every fetchAndActivate go to the server instead of
            // returning cached values.
            minimumFetchIntervalInSeconds = 0
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val countryNameCode = manager.networkCountryIso
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this)
        sharedPreferences = getSharedPreferences("LOCATION", MODE_PRIVATE)
        // Falls back to an empty string when no latitude has been saved yet, which sends the "in"
        // branch to checkLocationPermission.
        var location = sharedPreferences.getString("LAT_LONG", "")

        if (countryNameCode == "in") {
            if (location!!.length > 0) {
                // Uses the same test as getDeviceLocation. Example: a saved "11.6" passes by
                // value, while "13.08" fails, so neither config nor UI loads.
                if (location!!.contains("12.") || location!!.toDouble() < 12.0) {
                    getDataFromFirebase()
                }
            } else {
                checkLocationPermission()
            }
        } else {
            Log.d("TAG", "onCreate: not india")
            getDataFromFirebase()
        }
    }

    /**
     * A successful fetch-and-activate copies the "master_api_welsafen_v3" and "privacy_policy"
     * strings into StaticData and then loads the UI. A key that is absent reads as an empty
     * string. A failed fetch is only logged, with no retry and no layout set.
     */
    fun getDataFromFirebase() {
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(OnCompleteListener<Boolean?> { task ->
            if (task.isSuccessful) {
                firebaseStaticData = StaticData()
                val baseUrl = mFirebaseRemoteConfig.getString("master_api_welsafen_v3")
                val privacy_policy = mFirebaseRemoteConfig.getString("privacy_policy")
                StaticData.baseUrl = baseUrl
                StaticData.privacy_policy = privacy_policy
                loadUI(firebaseStaticData, mFirebaseRemoteConfig)
            } else {
                Log.d("rxjava", "UpdateChecker Fetch failed")
            }
        })
    }
    /**
     * Returns the current grant state. When the permission is missing it fires a request with code
     * 3 and returns false at once, without waiting for the user.
     */
    fun isReadStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    3)
                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            true
        }
    }

    /**
     * Works like the read check but uses code 2. onRequestPermissionsResult has no branch for code
     * 2 or code 3.
     */
    fun isWriteStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2)
                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            true
        }
    }

    /**
     * Can run more than once, from the config path, the location path or the callback paths. Each
     * call replaces the content view and builds new adapters. ViewModelProvider returns the
     * activity's stored MainActivityVM after the first creation, so the factory lambda runs only
     * once.
     */
    fun loadUI(staticData: StaticData, firebaseRemoteConfig: FirebaseRemoteConfig) {
        // Forces light mode whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        mainBinding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        mainActivityVM =
            ViewModelProvider(this, viewModelFactory { MainActivityVM(this) })[MainActivityVM::class.java]
        mainBinding.mainActivityVM = mainActivityVM
        mainBinding.imageView3.setOnClickListener {
            val downloadManagerIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            startActivity(downloadManagerIntent)
        }
        mainBinding.imageViewShare.setOnClickListener {
            mainActivityVM.shareApp()
        }
        mainBinding.imageView5.setOnClickListener {
            // The privacy page opens only when remote config supplied a non-empty URL.
            if (StaticData.privacy_policy.length > 0) {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("URL", StaticData.privacy_policy)
                startActivity(intent)
            }
        }

        rvAdapter = HomeItemsAdapter(this, 0)
        rvAdapterHorizontal = HomeItemsAdapter(this, 1)
        var viewPagerAdapter = ViewPagerAdapter()
        // The three adapters and the config are handed to the view model before they are attached
        // to views below.
        mainActivityVM.getHomeData(rvAdapter, rvAdapterHorizontal,
            viewPagerAdapter,staticData,this,firebaseRemoteConfig)
        mainBinding.rvHome.layoutManager = LinearLayoutManager(this)
        mainBinding.rvHome.adapter = rvAdapter

        mainBinding.rvRecentAdded.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mainBinding.rvRecentAdded.adapter = rvAdapterHorizontal
        val viewPager2 = mainBinding.cardviewHome
        mainBinding.cardviewHome.clipToPadding = false
        mainBinding.cardviewHome.clipChildren = false
        // offscreenPageLimit 3, together with the unclipped padding and children, keeps
        // neighbouring cards drawn beside the current one, 40 px apart.
        mainBinding.cardviewHome.offscreenPageLimit = 3
        // ViewPager2's first child is its inner RecyclerView, and the overscroll glow is turned
        // off on it.
        val recyclerView: View = mainBinding.cardviewHome.getChildAt(0)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(40))

        mainBinding.cardviewHome.setPageTransformer(compositePageTransformer)
        mainBinding.cardviewHome.adapter = viewPagerAdapter
        // The empty configure lambda gives the tabs no text, so the tab layout only marks the
        // current page.
        TabLayoutMediator(
            mainBinding.tablayout, mainBinding.cardviewHome
        ) { tab, position ->
        }.attach()

        // Created on the main thread, so the timer's background thread posts the page change here
        // and the ViewPager2 is only touched on the main looper.
        val handler = Handler()
        val update = Runnable {
            // Example with 4 pages: the shown pages are 0, 1, 2, 3. The counter then reaches 4, is
            // reset to 0, and the cycle repeats. The post-increment shows the value from before
            // the increment.
            if (currentPage == viewPagerAdapter.itemCount) {
                currentPage = 0
            }
            viewPager2.setCurrentItem(currentPage++, true)
        }

        // Cancelling first keeps repeated loadUI calls from running several scrollers at once.
        timer?.cancel()
        timer = Timer() //This will create a new Thread
        timer!!.schedule(object : TimerTask() {
            // task to be scheduled
            override fun run() {
                handler.post(update)
            }
        }, DELAY_MS, PERIOD_MS)

    }

    fun loadFullScreenAdmob() {
        mainActivityVM.loadFullScreenAd()
    }

    fun noUpdateNotRequired(){
    }
    fun underMaintenance(underMaintenance: Boolean) {
    }

    /**
     * Stores the flag and URL first so onActivityResult can resume an auto update later, then
     * shows the dialog.
     */
    fun onUpdateRequired(
        forceUpdate: Boolean,
        updateUrl: String,
        update_title: String,
        update_des: String

    ) {
        this.forceUpdate = forceUpdate
        this.updateUrl = updateUrl
        onShowUpdate(forceUpdate, updateUrl, update_title, update_des)
    }

    /**
     * The storage requests return at once and do not block the dialog. The dialog can be cancelled
     * only when the update is not forced. "Update manually" opens the URL in a viewer app.
     */
    private fun onShowUpdate(forceUpdate: Boolean, updateUrl: String, update_title: String, update_des: String) {
        isReadStoragePermissionGranted()
        isWriteStoragePermissionGranted()
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(update_title)
            .setMessage(
                update_des
            )
            .setCancelable(!forceUpdate)
            .setPositiveButton("Auto update") { dialogInterface, i ->
                autoUpdate(updateUrl)
            }
            .setNeutralButton("Update manually") { dialogInterface, i ->
                val webIntent = Intent(Intent.ACTION_VIEW)
                webIntent.data = Uri.parse(updateUrl)
                startActivity(webIntent)
            }.create()

        alertDialog.show()
    }

    /**
     * On O and later without install permission, it only opens the unknown-sources settings under
     * code 1234 and starts no download. onActivityResult calls it again once installs are allowed.
     * Otherwise the download and the progress dialog start only if Helper.hasPermissionToDownload
     * agrees; if not, nothing further happens.
     */
    fun autoUpdate(updateapk: String) {
        mProgressDialog!!.setMessage("Downloading update ...")
        mProgressDialog!!.isIndeterminate = true
        mProgressDialog!!.setCancelable(false)
        val pm = this.getSystemService(POWER_SERVICE) as PowerManager
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, javaClass.name)
        mWakeLock!!.acquire(10 * 60L * 1000L /*10 minutes*/)
        Toast.makeText(this@MainActivity, "You can find downloded file on Downloads folder",
            Toast.LENGTH_SHORT).show()
        Toast.makeText(this@MainActivity, "If auto  update fails , try Manual Download ", Toast.LENGTH_SHORT)
            .show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!this.packageManager.canRequestPackageInstalls()) {
                Toast.makeText(this@MainActivity, "Please enable install from Unknown Source",
                    Toast.LENGTH_SHORT).show()
                startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(
                    Uri.parse(String.format("package:%s", packageName))),
                    1234)
            } else if (Helper.hasPermissionToDownload(this)) {
                Helper.download(this, updateapk)
                mProgressDialog!!.show()
            }
        } else if (Helper.hasPermissionToDownload(this)) {
            Helper.download(this, updateapk)
            mProgressDialog!!.show()
        }
    }

    /**
     * Only indexes 2 and 3 are kept; every other index is ignored.
     */
    override fun onTitleUpdate(index: Int, title: String) {
        when (index) {
            2 -> {
                categoryUrl = title
            }
            3 -> {
                newAddedUrl = title
            }
        }
    }

    /**
     * Results are sent on by request code. A grant for 101 starts the location permission flow, a
     * grant for 40 starts the settings check, and 100 reruns the settings check whatever the
     * result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 101) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationPermission()
            }
        }

        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkGpsLocation()
            }
        } else if (requestCode == GPS_PERMISSION_CODE) {
            checkGpsLocation()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("before", "onActivityResult: ")
        // Back from the unknown-sources settings: the update download goes on once installs are
        // allowed. A screen made anew has no update URL yet, and shows the update dialog again.
        if (requestCode == 1234 && updateUrl.isNotEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.canRequestPackageInstalls()) {
                autoUpdate(updateUrl)
            }
        }

        // Code 40 reruns the settings check whatever the result. Code 100 reruns it only on
        // RESULT_OK, so declining to turn on location ends the location path.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            checkGpsLocation()
            Log.d("", "onActivityResult: ")
        } else if (requestCode == GPS_PERMISSION_CODE) {
            if (resultCode == RESULT_OK) {
                checkGpsLocation()
                Log.d("", "onActivityResult: 2")
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer thread so it no longer posts page changes after the activity is gone.
        timer?.cancel()
    }

    override fun onLocationChanged(location: Location) {
    }

    /**
     * Connection events from googleApiClient reach these empty callbacks. The location path does
     * not wait for them, because checkGpsLocation goes to the settings client right after connect.
     */
    override fun onConnected(p0: Bundle?) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }

}
