/*
 * Plays the video of the MovieInfo passed in the activity's intent through a MediaPlayerAdapter
 * driven by a leanback transport control glue, and pauses it when the fragment pauses.
 */
package com.ralvovio.demo.tv.ui

import android.net.Uri
import android.os.Bundle
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.MediaPlayerAdapter
import androidx.leanback.media.PlaybackTransportControlGlue
import com.ralvovio.demo.MovieInfo

class PlaybackVideoFragment : VideoSupportFragment() {

    lateinit var mTransportControlGlue: PlaybackTransportControlGlue<MediaPlayerAdapter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = activity?.intent?.getSerializableExtra("Movie")
        // The intent must carry a MovieInfo under "Movie"; a missing or differently typed extra
        // makes this cast throw.
        val movie = bundle as MovieInfo
        val title = movie.title
        val subtitle = movie.subtitle
        val videoUrl = movie.videoUrl
        val host = VideoSupportFragmentGlueHost(this)
        val playerAdapter = MediaPlayerAdapter(activity)
        // Repeat is set to none (0) before the glue is attached.
        playerAdapter.setRepeatAction(0)
        mTransportControlGlue = PlaybackTransportControlGlue(activity, playerAdapter).apply {
            setHost(host)
            setTitle(title)
            setSubtitle(subtitle)
            // playWhenPrepared is set before the data source, so playback starts by itself once
            // the media is prepared.
            playWhenPrepared()
        }

        playerAdapter.setDataSource(Uri.parse(videoUrl))
    }

    override fun onPause() {
        super.onPause()
        mTransportControlGlue.pause()
    }

    override fun onStop() {
        super.onStop()
    }
}
