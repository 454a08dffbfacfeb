/*
 * Mutable tab position paired with an id, carried as one event.
 */
package com.garrario.onegametrade.event

class MainTabEvent (var position: Int, var id : String){

}
