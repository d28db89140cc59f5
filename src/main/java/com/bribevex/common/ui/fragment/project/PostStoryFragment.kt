/*
 * Composes and publishes a story made of text plus either up to nine images or one video, with an
 * optional address, an associated group and a share scope. Media are picked into mediaAdapter,
 * which starts with a single empty Media acting as the add tile. When the post button is tapped,
 * post() uploads each file through WMServiceManager.commonService. Every successful upload is
 * appended to the medias field. checkPostFinish() compares medias against a countdown of expected
 * uploads and, once they match, fills the shared dynamic object and hands it to
 * viewModel.postStory; either post event then navigates back.
 */
package com.bribevex.common.ui.fragment.project

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.R
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.getEventVM
import com.bribevex.common.databinding.DialogShareTypeBinding
import com.bribevex.common.databinding.FragmentPostStoryBinding
import com.bribevex.common.databinding.LiveDialogLocationBinding
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.getAddressList
import com.bribevex.common.ext.getColorExt
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.showBindingGroupDialog
import com.bribevex.common.ext.showKeyboard
import com.bribevex.common.ext.wrapMedia
import com.bribevex.common.ui.adapter.LiveLocAdapter
import com.bribevex.common.ui.adapter.PostStoryAdapter
import com.bribevex.common.util.media.BitmapDecoder
import com.bribevex.common.util.string.MD5
import com.bribevex.common.viewmodel.PostStoryVM
import com.bribevex.common.viewmodel.show
import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.network.request.Media
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.WMServiceManager
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.showSelectDialog
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.BasicChoiceWrapper
import java.util.UUID

class PostStoryFragment : BaseVmFragment<FragmentPostStoryBinding, PostStoryVM>() {

    /**
     * Collects only media whose upload succeeded; post() clears it before each upload round and
     * checkPostFinish() compares its size against the expected count.
     */
    val medias = mutableListOf<Media>()
    /**
     * The story object filled in across the screen: the location dialog sets its address, the
     * video path sets its type, and checkPostFinish() sets everything else before posting.
     */
    var dynamic = Dynamic()

    /**
     * Holds the picked media plus the trailing empty add tile; its meidaType locks later picks to
     * the first chosen kind, and maxItem is 9 for images and 1 for video.
     */
    private val mediaAdapter = PostStoryAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        // This empty Media has no localThumbPath, which is how the child click handler recognises
        // the add tile.
        mediaAdapter.addData(Media())
        viewBinding.apply {
            postEdit.showKeyboard()
            postEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Shows the typed length against 1000, e.g. "12/1000", and re-evaluates
                    // whether posting is allowed after every edit.
                    viewBinding.contentLeftCounts.text = "${s?.length}/1000"
                    checkPostBtn()
                }
            })

            naviBtnAssociate.naviBtnText.hint =
                getString(R.string.no_associated_livehouse)

            mediaList.layoutManager = GridLayoutManager(context, 3)
            mediaList.adapter = mediaAdapter

            mediaAdapter.addChildClickViewIds(R.id.btn_add_image, R.id.btn_close)
            // On the add tile, a picker opens; on a real item, the image is previewed; the close
            // button removes the item.
            mediaAdapter.setOnItemChildClickListener { _, view, position ->
                val item = mediaAdapter.getItem(position)
                when (view.id) {
                    R.id.btn_add_image -> {
                        if (item.localThumbPath == null) {
                            // With no media yet, the user chooses photo or video; once one kind is
                            // present, later picks are forced to the same kind.
                            if (mediaAdapter.meidaType == null) {
                                showSelectDialog(
                                    this@PostStoryFragment, arrayListOf(
                                        getString(R.string.photo), getString(R.string.video),
                                        getString(R.string.cancel)
                                    )
                                ) { position2, _ ->
                                    when (position2) {
                                        0 -> {
                                            addImage(0)
                                        }
                                        1 -> {
                                            addImage(1)
                                        }
                                        2 -> {
                                            // Cancel only closes the chooser.
                                        }
                                    }
                                }
                            } else if (mediaAdapter.meidaType == Dynamic.DynamicType.image) {
                                addImage(0)
                            } else if (mediaAdapter.meidaType == Dynamic.DynamicType.video) {
                                addImage(1)
                            }
                        } else {
                            (view as? ImageView)?.show(item.localPath)
                        }
                    }
                    R.id.btn_close -> {
                        // Removing an item can leave neither media nor text, so the post button
                        // state is rechecked.
                        mediaAdapter.removeAt(position)
                        checkPostBtn()
                    }
                }
            }

            naviBtnLocation.icon.setImageResource(R.mipmap.ic_location_black)
            naviBtnLocation.naviBtnText.hint = "Add location"
            naviBtnLocation.root.setOnClickListener {
                // The location request is fired with an empty callback before the address list is
                // opened.
                WMServiceManager.commonService.getLocation(requireContext()) { }
                showSelectLocDialog()
            }

            naviBtnAssociate.icon.setImageResource(R.mipmap.ic_associated_black)
            naviBtnAssociate.naviBtnText.hint =
                "No associated Livehouse"
            // A group passed in by the caller cannot be changed here, so the associate row is
            // disabled and greyed out instead of getting a picker.
            if (viewModel.groupId != null) {
                naviBtnAssociate.root.setEnabled(false)
                naviBtnAssociate.naviBtnText.setTextColor(
                    getColorExt(R.color.color_999999)
                )
            } else {
                naviBtnAssociate.root.setOnClickListener {
                    showBindingGroupDialog { group ->
                        viewModel.groupName = group.name
                        viewModel.groupId = group.id
                        naviBtnAssociate.naviBtnText.text = group.name
                    }
                }
            }
            // clickNoRepeat is used so that rapid taps do not start the upload chain twice.
            postBtn.clickNoRepeat { post() }

            btnShareWith.icon.setImageResource(R.mipmap.ic_share_black)
            btnShareWith.root.clickNoRepeat { showShareDialog() }
        }
    }

    override fun initData() {
        // Caller arguments may preset the group and the isSelf flag; the share scope always starts
        // as OPEN.
        arguments?.let {
            viewModel.groupId = it.getString("GroupID")
            viewModel.groupName = it.getString("GroupName")
            viewModel.isSelf = it.getBoolean("isSelf")
        }
        viewModel.groupName?.let {
            viewBinding.naviBtnAssociate.naviBtnText.text = it
        }
        viewModel.shareType = PostStoryVM.ShareType.OPEN
    }

    override fun initObserver() {
        viewModel.onShareTypeChanged.observe(this) {
            viewBinding.btnShareWith.naviBtnText.text =
                getString(R.string.share_with) + ": " + it.text
        }

        // A successful post of either kind closes this screen.
        getEventVM().onPostDynamic.observe(this) {
            navBack()
        }
        getEventVM().onPostSelfDynamic.observe(this) {
            navBack()
        }
    }

    fun addImage(action: Int) {
        // Images allow multiple choice up to the free slots: with 2 images already picked,
        // selectCount is 9 - 2 = 7. Video is single choice.
        val wrapper: BasicChoiceWrapper<*, ArrayList<AlbumFile>, String, *> = if (action == 0) {
            //选照片
            mediaAdapter.maxItem = 9
            Album.image(this@PostStoryFragment)
                .multipleChoice()
                .selectCount(9 - mediaAdapter.realCount)  //当前选了的图片
                .camera(true)
                .columnCount(4)   // 相册列数
        } else {
            //选视频
            mediaAdapter.maxItem = 1
            Album.video(this@PostStoryFragment)
                .singleChoice()
                .camera(true)
                .columnCount(4)   // 相册列数
        }
        wrapper.onResult(Action<ArrayList<AlbumFile>> { result ->
            if (result.isEmpty()) return@Action
            // maxItem was set when the picker opened, so it records which kind was just chosen and
            // decides the media type the adapter is locked to.
            if (mediaAdapter.maxItem == 9) mediaAdapter.meidaType = Dynamic.DynamicType.image
            else mediaAdapter.meidaType = Dynamic.DynamicType.video
            // An item count of 1 means only the add tile is present, so the list is replaced
            // outright; otherwise new items go in at index 0, keeping the tile last.
            if (mediaAdapter.itemCount == 1) {
                mediaAdapter.setNewInstance(result.map { wrapMedia(it) }.toMutableList())
            } else {
                mediaAdapter.addData(0, result.map { wrapMedia(it) })
            }
            viewBinding.postBtn.isEnabled = true
        }).start()
    }

    private fun showSelectLocDialog() {
        val localView = viewBinding.naviBtnLocation.naviBtnText
        // The guard ensures requireContext() is only reached while the fragment is attached, since
        // it throws otherwise.
        if (isAdded && !isDetached) {
            val context = requireContext()
            val binding = LiveDialogLocationBinding.inflate(LayoutInflater.from(context))
            // bottom-styled dialog hosting the binding inside the shared container layout
            val dialog = buildDialogStyle(context, true)
            val view = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
            view.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
            dialog.setContentView(view)
            dialog.show()
            binding.apply {
                titleBar.title.text = getString(R.string.location)
                titleBar.navBack.setOnClickListener { dialog.dismiss() }
                listView.layoutManager = LinearLayoutManager(context)
                val adapter = LiveLocAdapter()
                listView.adapter = adapter
                // Picking an address stores it on dynamic and shows it on the location row;
                // checkPostFinish later re-reads that row's text.
                adapter.setOnItemClickListener { _, _, position ->
                    val addr = adapter.getItem(position)
                    dynamic.address = addr
                    localView.text = addr
                    dialog.dismiss()
                }
                // The address list arrives asynchronously and replaces the adapter contents when
                // the callback runs.
                WMServiceManager.commonService.getAddress(requireContext()) { res ->
                    adapter.setNewInstance(res.getAddressList())
                }
            }
        }
    }

    /**
     * Fills md5, width, height and duration for a local video; duration is the retriever's
     * millisecond value narrowed to Int, or 0 when missing. The retriever is released in finally
     * even if reading fails.
     */
    fun parseVideoInfo(path: String, media: Media) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(path)
            media.md5 = MD5.getStreamMD5(path)
            // Metadata comes back as strings and is parsed with toInt; a null entry leaves the
            // field null.
            val wh = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            media.width = wh?.toInt()
            val hi = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            media.height = hi?.toInt()
            val md = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            media.duration = (md?.toLong() ?: 0L).toInt()
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    /**
     * Computes the md5 of the local image and takes the first two entries from decodeBound as
     * width and height; localPath must be non-null here.
     */
    fun parseImageInfo(media: Media) {
        val path = media.localPath!!
        media.md5 = MD5.getStreamMD5(path)
        val boxArr = BitmapDecoder.decodeBound(path)
        media.width = boxArr[0]
        media.height = boxArr[1]
    }

    private fun post() {
        // Uploads the picked media and then posts. The add tile is dropped first if the adapter
        // reports it. currentPositon starts at the number of files expected; each failed upload
        // decrements it, and checkPostFinish fires when the success count reaches it.
        val medias = mediaAdapter.data
        if (mediaAdapter.showAddBtn) medias.removeAt(medias.size - 1)
        // Example: with 3 images where one upload fails, the countdown drops to 2, and the post
        // goes out once the other two have been added to medias.
        var currentPositon = medias.size
        // With no media the story is posted at once as text only, because 0 equals the empty
        // medias size.
        if (medias.size == 0) {
            checkPostFinish(currentPositon)
        } else if (mediaAdapter.maxItem == 1) {
            val media = medias[0]
            // A video is only accepted with a local thumbnail, because the thumbnail is uploaded
            // as a second step.
            if(media.localThumbPath.isNullOrBlank()){
                ToastUtils.show("Invalid video")
                return
            }
            this@PostStoryFragment.medias.clear()
            // The video upload runs first; only after it succeeds are its metadata read and its
            // thumbnail uploaded. A failure at either step decrements the countdown, so the post
            // goes out without the video.
            WMServiceManager.commonService.uploadFile(
                this@PostStoryFragment,
                OssType.d_video,
                Uri.parse(media.localPath)
            ) { result, error ->
                if (result?.finalUrl == null) {
                    currentPositon--
                    checkPostFinish(currentPositon)
                    return@uploadFile
                }
                media.url = result?.finalUrl
                parseVideoInfo(media.localPath!!, media)
                WMServiceManager.commonService
                    .uploadFile(
                        this@PostStoryFragment,
                        OssType.d_img,
                        Uri.parse(media.localThumbPath)
                    ) { result, ossError ->
                        if (result?.finalUrl == null) currentPositon--
                        else {
                            // The video counts as done only once both URLs are known, so it is
                            // added to medias only here.
                            media.thumb = result?.finalUrl
                            this@PostStoryFragment.medias.add(media)
                            dynamic.type = Dynamic.DynamicType.video
                        }
                        checkPostFinish(currentPositon)
                    }
            }
        } else {
            // Every image uploads in parallel, and gifs go to their own storage type; all
            // callbacks share and mutate the same currentPositon counter.
            this@PostStoryFragment.medias.clear()
            for (media in medias) {
                WMServiceManager.commonService.uploadFile(
                    this@PostStoryFragment,
                    if (media.type == "gif") OssType.d_gif else OssType.d_img,
                    Uri.parse(media.localPath)
                ) { result, ossError ->
                    if (result?.finalUrl == null) currentPositon--
                    else {
                        // Width, height and md5 are computed only after a successful upload, right
                        // before the image joins medias.
                        media.url = result?.finalUrl
                        media.thumb = result?.thumbUrl
                        parseImageInfo(media)
                        this@PostStoryFragment.medias.add(media)
                    }
                    checkPostFinish(currentPositon)
                }
            }
        }
    }

    /**
     * Runs after every upload callback and does nothing until the success count equals the
     * remaining expected count; if every upload failed, both are 0 and a text-only story is
     * posted.
     */
    fun checkPostFinish(medaiL: Int) {
        if (medaiL == medias.size) {
            dynamic.medias = medias
            dynamic.content = viewBinding.postEdit.text.toString()
            dynamic.time = System.currentTimeMillis()
            // A UUID with its hyphens stripped gives a 32-character hex id.
            dynamic.id = UUID.randomUUID().toString().replace("-", "")
            // Reads the displayed location text, which stays empty when no address was picked.
            dynamic.address = viewBinding.naviBtnLocation.naviBtnText.text.toString()
            // The type comes from the first media's type name, but any gif among the media turns
            // the whole story into gif; with no media, or with no type on the first one, it is
            // txt.
            if (medias.isNotEmpty() && medias[0].type != null) {
                dynamic.type = Dynamic.DynamicType.valueOf(medias[0].type!!)
                medias.forEach {
                    if (it.type == "gif") {
                        dynamic.type = Dynamic.DynamicType.gif
                        return@forEach
                    }
                }
            } else {
                dynamic.type = Dynamic.DynamicType.txt
            }
            // Coordinates are attached only when a location is available synchronously, stored as
            // strings in longitude, latitude order.
            WMServiceManager.commonService.getLocationSync()?.let {
                dynamic.location.lngLat = listOf(it.longitude.toString(), it.latitude.toString())
            }
            viewModel.postStory(dynamic)
        }
    }

    private fun showShareDialog() {
        if (isAdded && !isDetached) {
            val context = requireContext()
            val binding = DialogShareTypeBinding.inflate(LayoutInflater.from(context))
            // bottom-styled dialog hosting the binding inside the shared container layout
            val dialog = buildDialogStyle(context, true)
            val view = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
            view.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
            dialog.setContentView(view)
            dialog.show()
            binding.apply {
                titleBar.navBack.setOnClickListener { dialog.dismiss() }
                // Group sharing is offered only when a group is associated, and the radio button
                // matching the current share type is pre-checked.
                if (viewModel.groupId == null) {
                    btnGroup.visibility = View.GONE
                }
                titleBar.title.text = getString(R.string.share_with)
                if (viewModel.shareType == PostStoryVM.ShareType.OPEN) {
                    radioBtnPublic.isChecked = true
                } else if (viewModel.shareType == PostStoryVM.ShareType.GROUP) {
                    radioBtnGroup.isChecked = true
                } else {
                    radioBtnPrivate.isChecked = true
                }
                btnPublic.setOnClickListener {
                    viewModel.shareType = PostStoryVM.ShareType.OPEN
                    dialog.dismiss()
                }
                btnPrivate.setOnClickListener {
                    viewModel.shareType = PostStoryVM.ShareType.SECRET
                    dialog.dismiss()
                }
                btnGroup.setOnClickListener {
                    viewModel.shareType = PostStoryVM.ShareType.GROUP
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Posting needs at least one real media item or non-blank text; for example, whitespace-only
     * text with no media keeps the button disabled.
     */
    fun checkPostBtn() {
        viewBinding.postBtn.isEnabled =
            if (mediaAdapter.realCount == 0) viewBinding.postEdit.text.trim().isNotEmpty() else true
        dismissLoading()
    }

    override fun initImmersionBar() {
        with(ImmersionBar.with(this)) {
            fullScreen(true)
            statusBarDarkFont(true)
            // With SOFT_INPUT_ADJUST_NOTHING the window is not resized for the keyboard, so each
            // keyboard change is broadcast globally as a (visible, height) pair for other views to
            // react to.
            keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            setOnKeyboardListener { isPopup, keyboardHeight ->
                EventBus.postEventGlobal(
                    EventType.KeyboardChange,
                    Pair<Boolean, Int>(isPopup, keyboardHeight)
                )
            }
            init()
        }
    }
}
