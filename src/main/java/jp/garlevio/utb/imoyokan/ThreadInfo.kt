/*
 * Mutable holder for one thread's strings; catalogImage stays null until assigned.
 */
package jp.garlevio.utb.imoyokan

import android.graphics.Bitmap

class ThreadInfo(server: String, b: String, res: String, text: String){
	var server = server
	var b = b
	var catalogImage: Bitmap? = null
	var res = res
	var text = text
	var ptua = ""
}
