/*
 * Declares an empty view model class with no state or behavior.
 */
package com.welsafen.england.viewmodel

class MovieListingActivityVM {

}
