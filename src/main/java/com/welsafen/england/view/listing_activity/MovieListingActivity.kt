/*
 * Declares an activity whose onCreate only calls the superclass, setting no layout or state.
 */
package com.welsafen.england.view.listing_activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class MovieListingActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
