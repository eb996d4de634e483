/*
 * Declares HeaderHelper, a class with no members, state or behavior.
 */
package com.welsafen.england.helper

class HeaderHelper
