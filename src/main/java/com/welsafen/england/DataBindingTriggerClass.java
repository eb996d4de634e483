/*
 * An empty public class with no fields, methods or state.
 */
package com.welsafen.england;

public class DataBindingTriggerClass {
}
