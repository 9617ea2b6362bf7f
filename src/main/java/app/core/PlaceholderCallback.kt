/*
 * Implements Callback for Any with no body or members of its own.
 */
package app.core

class PlaceholderCallback : Callback<Any>
