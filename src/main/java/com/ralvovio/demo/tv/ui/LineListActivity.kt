/*
 * An empty subclass that takes all its behavior from ParentActivity.
 */
package com.ralvovio.demo.tv.ui

class LineListActivity : ParentActivity()
