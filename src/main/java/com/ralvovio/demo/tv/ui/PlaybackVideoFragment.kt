package com.ralvovio.demo.tv.ui

import android.net.Uri
import android.os.Bundle
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.media.MediaPlayerAdapter
import com.ralvovio.demo.MovieInfo
import com.ralvovio.demo.PlaybackHost
import com.ralvovio.demo.TransportControlGlue

class PlaybackVideoFragment : VideoSupportFragment() {

    lateinit var mTransportControlGlue: TransportControlGlue<MediaPlayerAdapter>

    override fun o00000Oo(savedInstanceState: Bundle?) {
        super.o00000Oo(savedInstanceState)
        // Expects a MovieInfo extra under "Movie"; a missing or other extra makes the cast below
        // throw.
        val bundle = OooOo0o()?.intent?.getSerializableExtra("Movie")
        val movie = bundle as MovieInfo
        val title = movie.title
        val subtitle = movie.subtitle
        val videoUrl = movie.videoUrl
        val host = PlaybackHost(this)
        val playerAdapter = MediaPlayerAdapter(OooOo0o())
        // Sets the player adapter's setting to 0 before the glue is attached.
        playerAdapter.OooOOOo(0)
        mTransportControlGlue = TransportControlGlue(OooOo0o(), playerAdapter).apply {
            OooOo00(host)
            setTitle(title)
            setSubtitle(subtitle)
            OooOOo0()
        }

        // The source is set last, after the glue and host are wired, so playback events reach the
        // controls.
        playerAdapter.OooOoO(Uri.parse(videoUrl))
    }

    override fun o0000OOo() {
        super.o0000OOo()
        // Stops playback through the glue when this lifecycle callback runs.
        mTransportControlGlue.OooOOOO()
    }

    override fun o0000oo() {
        super.o0000oo()
    }
}
