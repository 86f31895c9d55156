package app.star

/** Asked to load the next page when the list has scrolled far enough. */
interface PreloadListener {
    fun onPreload()
}
