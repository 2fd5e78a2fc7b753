/*
 * Shows the detail page of the title currently selected in the activity-scoped MainViewModel.
 * onCreateView binds that title to the layout and loads its image with Glide, and onViewCreated
 * registers a back-press handler for the lifetime of the view.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import app.handlers.BackPressHandler
import app.playback.MainViewModel
import app.playback.PlaylistViewModel
import app.binding.TitleDetailBaseBinding

/** ----------------------------------------------------------------
 *  FragmentPlaylistDetail – detail page for a **playlist** title
 *  Displays the cover image and the data of the title.
 * ---------------------------------------------------------------- */
class FragmentPlaylistDetail : Fragment() {
    private lateinit var binding: TitleDetailBaseBinding
    /* ---------------- ViewModels ---------------- */
    private val playbackViewModel: MainViewModel by activityViewModels()
    private val playlistViewModel: PlaylistViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_playlist_detail,
            container, false)
        binding.titleData = playbackViewModel.selectedTitle
        binding.lifecycleOwner = viewLifecycleOwner

        // Glide is bound to the root view's context and loads imgUrl into thumbnailView
        // asynchronously, so the image can appear after the view has been returned.
        Glide.with(binding.root.context)
            .load(playbackViewModel.selectedTitle.imgUrl)
            .into(binding.thumbnailView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and registered again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressHandler(6, this)
        )
    }

}
