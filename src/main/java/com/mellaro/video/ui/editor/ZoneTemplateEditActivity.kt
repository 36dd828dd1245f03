/*
 * Hosts the editor screen where a user fills a video template's media groups, previews the result
 * and starts the render. The template entity arrives in the intent, and its folder is turned into
 * a TemplateModel on an IO thread. One full-screen TemplateView is then built per asset group, and
 * the entity's media list is pushed into the model. On completion the screen either builds an
 * SXTemplate and plays it in preview, or stays in edit mode and taps the first thumbnail. Picker
 * and clip results come back through onActivityResult into the selected MediaAssetModel, and
 * lifecycle callbacks pause playback and release the player, the model and the cache folder.
 */
package com.mellaro.video.ui.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.light2345.commonlib.CommonUtil
import com.light2345.commonlib.utils.ActivityUtils
import com.light2345.commonlib.utils.FileUtils
import com.mellaro.absservice.utils.MimeType
import com.mellaro.analytics.AppLogger
import com.mellaro.analytics.EventReporter
import com.mellaro.analytics.FragmentHelper
import com.mellaro.analytics.ObtainedPoints
import com.mellaro.baseservice.base.ActivityStack
import com.mellaro.baseservice.base.Router
import com.mellaro.baseservice.utils.ThreadPoolManager
import com.mellaro.media.MediaConstants
import com.mellaro.media.lifecycle.ActivityRegistry
import com.mellaro.media.ui.SelectMediaActivity
import com.mellaro.media.utils.MediaLaunchConfig
import com.mellaro.media.utils.TimeFormatUtils
import com.mellaro.video.bean.ITemplateEntity
import com.mellaro.video.di.WatermarkHelper
import com.mellaro.video.ui.BaseEditorActivity
import com.mellaro.video.widget.TemplateGuideDialog
import com.shixing.sxve.ui.AssetDelegate
import com.shixing.sxve.ui.VideoClipActivity
import com.shixing.sxve.ui.adapter.GroupThumbAdapter
import com.shixing.sxve.ui.model.MediaAssetModel
import com.shixing.sxve.ui.model.TemplateModel
import com.shixing.sxve.ui.model.TextAssetModel
import com.shixing.sxve.ui.view.TemplateView
import com.shixing.sxvideoengine.SXRenderListener
import com.shixing.sxvideoengine.SXTemplate
import com.shixing.sxvideoengine.SXTemplatePlayer
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.zone.ve.R
import com.zone.ve.databinding.ZoneActivityTemplateEditBinding
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class ZoneTemplateEditActivity : BaseEditorActivity(), AssetDelegate, View.OnClickListener {

  /**
   * Null only until initActivity inflates the layout; every view access goes through a safe call.
   */
  private var binding: ZoneActivityTemplateEditBinding? = null
  private var thumbAdapter: GroupThumbAdapter? = null
  /**
   * One view per asset group, in group order; the list index is the thumbnail position that
   * selectTemplate receives.
   */
  private val templateViews = mutableListOf<TemplateView>()
  private var templatePath: String? = null
  /**
   * Set in pickMedia and read when the picker or clip result comes back, so a result always lands
   * on the asset that was tapped last.
   */
  private var currentAsset: MediaAssetModel? = null
  /**
   * Assigned only in switchTemplate and cleared at destroy; while null, playback, seeking and
   * toggling do nothing.
   */
  private var player: SXTemplatePlayer? = null
  private var mediaType: Int = MEDIA_TYPE_VIDEO
  /**
   * Preview length from SXTemplate.realDuration, also used as the seek bar maximum, so seek
   * progress is in the same units.
   */
  private var duration = 0
  /**
   * Holds the preview's total length in milliseconds, derived from duration and fps in
   * switchTemplate, and used to turn seek progress into a time label.
   */
  private var currentPositionMs = 0
  /**
   * Read by the thumbnail listener to decide whether the first-use guide dialog may open, then
   * reset to true after every selection.
   */
  private var shouldShowGuide = true
  private var guideBalloon: Balloon? = null
  // The template and preview loads run here and are cancelled at destroy, so neither reaches a
  // destroyed screen.
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  private val mWatermarkHelper: WatermarkHelper by lazy { WatermarkHelper() }

  companion object {

    private const val TAG = "TemplateEditActivity"
    private const val MEDIA_TYPE_VIDEO = 1
    private const val MEDIA_TYPE_IMAGE = 2
    /**
     * Lives in the companion object, so the debounce is shared by every launch call in the
     * process, not per caller.
     */
    private var lastClickTime: Long = 0

    fun launch(context: Context, tempModel: ITemplateEntity?) {
      val currentTime = System.currentTimeMillis()
      // Clicks at 1000 ms and 1800 ms: 800 is at most 900, so the second is dropped and
      // lastClickTime keeps 1000. A click at 1901 ms passes.
      if (currentTime - lastClickTime <= 900) {
        return
      }
      lastClickTime = currentTime
      val intent = Intent(context, ZoneTemplateEditActivity::class.java)
      intent.putExtra("TemplateEntity", tempModel)
      context.startActivity(intent)
    }
  }

  override fun initActivity(savedInstanceState: Bundle?) {
    binding = DataBindingUtil.setContentView(this, R.layout.zone_activity_template_edit)
    // The observer is added before anything else, so its pause and destroy handling covers
    // everything set up below.
    registerLifecycleObserver()
    // Has to run before the loads below, since it fills templatePath and the template property
    // they read.
    readTemplateFromIntent()
    setupPlayerAndThumbs()
    applyLayoutInsets()
    bindClickListeners()
    // Font lookup is configured before any SXTemplate is built in switchTemplate.
    SXTemplate.setFontFolder(getExternalFilesDir("fonts")?.path)
    // 启动模板加载
    startTemplateLoad()
    executeTemplateInitTask(templatePath)
  }

  override fun showGuideMask(canShowGuideMast: Boolean) {
    // Does nothing unless the first thumbnail's view is already laid out; in that case
    // shouldShowGuide stays unchanged.
    binding?.recycler?.let {
      val layoutManager = it.layoutManager as LinearLayoutManager
      layoutManager.findViewByPosition(0)?.let { view ->
        shouldShowGuide = canShowGuideMast
        // If this click reaches the item-selected listener, that listener reads the flag set above
        // and then sets it back to true.
        view.performClick()
      }
    }
  }

  override fun setWatermarkHidden(hide: Boolean) {
    if (hide) {
      mWatermarkHelper.hideWatermark(binding?.ivWatermark, true)
    } else {
      mWatermarkHelper.showWatermark(binding?.ivWatermark)
    }
  }

  override fun editText(model: TextAssetModel?) {
    binding?.textEditLayout?.setupWith(model)
  }

  /**
   * Falls back to an empty string when the layout is not bound.
   */
  override fun getDefaultFontFile(): String {
    val textEditLayout = binding?.textEditLayout
    if (textEditLayout != null) {
      return textEditLayout.firstFontFile
    }
    return ""
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // requestCodeReplace is the media picker started in pickMedia. The file extension decides whether the
    // pick is applied as an image right away or sent to the clip screen first.
    if (requestCode == MediaConstants.requestCodeReplace && resultCode == Activity.RESULT_OK) {
      val path = data?.getStringExtra(MediaConstants.picturePathKey)
      if (TextUtils.isEmpty(path)) {
        return
      }
      // For "/sdcard/a.mp4" the last dot gives "mp4". A path with no dot gives an empty extension.
      val index = path!!.lastIndexOf(".")
      val ext = if (index >= 0) {
        path.substring(index + 1)
      } else {
        ""
      }
      val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
      // Both the tapped asset and the loaded model are required; without either, image and video
      // results alike are dropped.
      val currentAsset = currentAsset ?: return
      val model = templateModel ?: return
      if (MimeType.isImage(mimeType)) {
        setImageAsset(path)
      } else if (MimeType.isVideo(mimeType)) {
        // Request code 2 matches the branch below, so the clip screen's output comes back here.
        // The clip length passed is the asset duration divided by the template fps, for example 90
        // / 30 = 3.
        VideoClipActivity.start(this, currentAsset.size.width, currentAsset.size.height, currentAsset.duration / model.fps, path, 2)
      } else {
        AppLogger.e(TAG, "unknown mime type: $path")
      }
    } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      val videoPath = data?.getStringExtra("path")
      val mute = data!!.getBooleanExtra("mute", false)
      val startTime = data.getFloatExtra("start_time", 0f)
      setVideoPath(videoPath, mute, startTime)
    }
  }

  /**
   * Only hides the progress dialog. Every load, replace and switch path ends here, whether it
   * succeeded or not.
   */
  private fun dismissEditor(justDismiss: Boolean = false) {
    dismissProgress()
  }

  override fun onBackPressed() {
    // An open text editor takes the back press and closes itself; only otherwise does the activity
    // handle it.
    val textEditLayout = binding?.textEditLayout
    if (textEditLayout != null) {
      if (textEditLayout.visibility == View.VISIBLE) {
        textEditLayout.dismiss()
      } else {
        super.onBackPressed()
      }
    } else {
      super.onBackPressed()
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.tv_close -> finish()
      // Manual switch: the preview opens even if the template was already loaded, showing progress
      // only while it isn't.
      R.id.tv_play -> switchTemplate(true)
      R.id.btn_render -> {
        if (ObtainedPoints.isFastDoubleClick()) return
        binding?.ivRenderGuide?.visibility = View.GONE
        // Uses the same key that setupPlayerAndThumbs passes to showGuideIfNeeded, so the render
        // hint is not shown again once the button is used.
        MediaLaunchConfig.markGuideShown("key_guide_render_v2")
        reportEvent("cardPoint", "topDoneButton", "click", template)
        dismissGuideBalloon()
        // Only the finish result is acted on: it reports success or failure of the synthesis.
        // Start, progress and cancel are ignored.
        startRender(object : SXRenderListener {
          override fun onStart() {
          }

          override fun onUpdate(progress: Int) {
          }

          override fun onFinish(success: Boolean, msg: String) {
            if (!success) {
              reportEvent("cardPoint", "cardPointSynthesis", "fail", template)
            } else {
              reportEvent("cardPoint", "cardPointSynthesis", "success", template)
            }
          }

          override fun onCancel() {
          }
        })
      }
      R.id.btn_play_or_pause -> {
        togglePlayback()
      }
    }
  }

  override fun pickMedia(model: MediaAssetModel?) {
    reportEvent("cardPoint", "replaceMaterialButton", "click", template)
    // Kept for onActivityResult, which applies the picked file to this asset.
    currentAsset = model
    val bundle = Bundle().apply {
      putInt("limitMediaCount", 1)
      putString("from", ZoneTemplateEditActivity::class.java.simpleName)
      putBoolean("singleMediaPick", true)
      putSerializable("TemplateEntity", template)
      // Video mode lets the picker show photos and videos (typeNone: no filter), image mode only
      // photos. This screen never changes mediaType from video, so it always sends typeNone.
      putInt(MediaConstants.mediaTypeKey, if (mediaType == MEDIA_TYPE_VIDEO) MediaConstants.typeNone else MediaConstants.typeImage)
    }
    // The result returns to onActivityResult under requestCodeReplace.
    Router.getInstance().startActivityForResult(this, SelectMediaActivity::class.java, bundle, MediaConstants.requestCodeReplace)
  }

  override fun decodeBitmap(): Boolean {
    return true
  }

  override fun getEditorVideoDir(): File? {
    return try {
      val application = CommonUtil.getApplication()
      // When external storage is unavailable this throws, and the catch turns that into a null
      // directory.
      val externalCacheDir = application.externalCacheDir!!
      File(externalCacheDir.path + File.separator + "editorVideo")
    } catch (e: Exception) {
      null
    }
  }

  /**
   * 读取模板路径
   */
  private fun readTemplateFromIntent() {
    // The template property comes from the base class and is read again by reporting,
    // replaceTemplateMedia and pickMedia.
    template = intent?.getSerializableExtra("TemplateEntity") as ITemplateEntity?
    // 标记素材需要压缩
    template?.mediaList?.forEach {
      // Every incoming media item is flagged before replaceTemplateMedia passes the list to the
      // model.
      it.needCompress = true
    }
    templatePath = template?.templatePath
  }

  /**
   * 设置播放器和缩略图列表
   */
  private fun setupPlayerAndThumbs() {
    // 缩略图列表
    binding?.recycler?.let { rv ->
      rv.layoutManager = LinearLayoutManager(this@ZoneTemplateEditActivity, LinearLayoutManager.HORIZONTAL, false)
      rv.addItemDecoration(ZoneGroupThumbDecoration())
      thumbAdapter = GroupThumbAdapter()
      rv.adapter = thumbAdapter
      // Disabling change animations makes selection updates rebind items in place instead of
      // cross-fading them.
      if (rv.itemAnimator is SimpleItemAnimator) {
        val animator = rv.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false
      }
      thumbAdapter?.setOnItemSelectedListener(object : GroupThumbAdapter.OnItemSelectedListener {
        override fun onItemSelected(position: Int) {
          dismissGuideBalloon()
          selectTemplate(position)
          // The guide dialog opens at most once while the shared guideShown flag stays set, and
          // never for a selection made with shouldShowGuide false.
          if (shouldShowGuide && !SelectMediaActivity.guideShown) {
            SelectMediaActivity.guideShown = true
            TemplateGuideDialog.create(this@ZoneTemplateEditActivity)?.show()
          }
          shouldShowGuide = true
        }
      })
      rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          dismissGuideBalloon()
        }
      })
    }
    // 播放器
    binding?.player?.setPlayCallback(object : SXTemplatePlayer.PlayStateListener {
      override fun onProgressChanged(progress: Int) {
        // The update is posted to the player view so the seek bar and label change on its UI
        // thread.
        binding?.player?.post {
          binding?.seek?.progress = progress
          if (progress > 0 && duration > 0) {
            // Example: duration 300, total length 10000 ms, progress 150 gives 150 * 10000 / 300 =
            // 5000 ms.
            val cur = progress * currentPositionMs / duration
            binding?.tvCur?.text = TimeFormatUtils.formatDuration(cur)
          }
        }
      }

      override fun onFinish() {
        // At the end of playback, togglePlayback flips the state according to the player's
        // isPlaying.
        binding?.player?.post { togglePlayback() }
      }
    })

    binding?.seek?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code, as in the callback above, arrives with fromUser false, so only
        // drags seek the player and no feedback loop forms.
        if (fromUser) {
          player?.seek(progress)
        }
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) {
      }

      override fun onStopTrackingTouch(seekBar: SeekBar) {
      }
    })

    mWatermarkHelper.initWatermark()
    // Shows the render hint only while the same key has not been marked in the render click.
    MediaLaunchConfig.showGuideIfNeeded(binding?.ivRenderGuide, "key_guide_render_v2")
  }

  /**
   * 显示加载进度
   */
  private fun startTemplateLoad(templatePath: String? = null) {
    showProgress()
  }

  /**
   * 在后台加载模板，并为每个素材组创建预览视图
   */
  private fun executeTemplateInitTask(folder: String?) {
    // Building the model runs off the main thread. Any exception is printed and becomes null,
    // which only dismisses the progress dialog.
    scope.launch {
      // A single-value flow: the model is built in IO by flowOn and collected back on the main
      // dispatcher of scope.
      flow<TemplateModel?> {
        val model = try {
          TemplateModel(folder, this@ZoneTemplateEditActivity)
        } catch (e: Exception) {
          e.printStackTrace()
          null
        }
        emit(model)
      }.flowOn(Dispatchers.IO).collectLatest { initTemplateModel ->
        if (initTemplateModel != null) {
          templateModel = initTemplateModel
          thumbAdapter?.setData(initTemplateModel)
          // Groups are read with keys 1 through groupCount, so templateViews index i - 1 holds
          // group i. Only the first view starts visible.
          for (i in 1..initTemplateModel.groupCount) {
            val templateView = TemplateView(this@ZoneTemplateEditActivity)
            templateView.setBackgroundColor(Color.BLACK)
            templateView.visibility = if (i == 1) View.VISIBLE else View.GONE
            templateView.setAssetGroup(initTemplateModel.groups[i])
            val param = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            param.gravity = Gravity.CENTER
            templateViews.add(templateView)

            binding?.templateContainer?.addView(templateView, param)
          }
          // Runs only after all views exist, so the replace callback can already show or switch
          // between them.
          replaceTemplateMedia()
        } else {
          dismissEditor()
        }
      }
    }
  }

  private fun replaceTemplateMedia() {
    // A missing template or an empty media list stops at dismissing progress and leaves the editor
    // without filled media.
    if (template == null) {
      dismissEditor()
      return
    }
    val mediaList = template?.mediaList
    if (mediaList.isNullOrEmpty()) {
      dismissEditor()
      return
    }
    // selectPositionList is passed along with the media; how it is used lies with TemplateModel.
    templateModel?.replaceMedia(mediaList, template!!.selectPositionList, object : TemplateModel.ReplaceCallback {
      override fun complete() {
        // Without one-button make, the filled template goes straight to preview. With it, the
        // first group opens for editing and the guide is allowed.
        if (!supportsOneButtonMake()) {
          switchTemplate()
        } else {
          showGuideMask(true)
          dismissEditor()
        }
      }
    })
  }

  private fun supportsOneButtonMake(): Boolean {
    return template?.supportOneButtonMake() ?: false
  }

  private fun hasLoadedTemplate(): Boolean {
    return isTemplateLoaded()
  }

  private fun reportEvent(pageName: String, position: String, actionId: String, template: ITemplateEntity? = null) {
    // Every event is sent with the fixed first argument "release".
    EventReporter.reportEvent("release", pageName, position, actionId, template)
  }

  /**
   * 绑定点击事件
   */
  private fun bindClickListeners() {
    binding?.tvPlay?.setOnClickListener(this)
    binding?.titleBar?.btnRender?.setOnClickListener(this)
    binding?.titleBar?.tvClose?.setOnClickListener(this)
    binding?.btnPlayOrPause?.setOnClickListener(this)

    initCheckBox(binding?.titleBar?.checkBox)

    // The text edit layout follows the soft keyboard. The early returns skip redundant visibility
    // changes and logging.
    KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
      override fun onVisibilityChanged(isOpen: Boolean) {
        AppLogger.d(TAG, "keybord open is $isOpen")
        if (isOpen) {
          if (binding?.textEditLayout?.visibility == View.VISIBLE) return
          AppLogger.d(TAG, "editor is show")
          binding?.textEditLayout?.visibility = View.VISIBLE
        } else {
          if (binding?.textEditLayout?.visibility == View.GONE) return
          AppLogger.d(TAG, "editor is hide")
          binding?.textEditLayout?.visibility = View.GONE
        }
      }
    })
  }

  /**
   * 切换到指定素材组的编辑视图
   */
  private fun selectTemplate(index: Int) {
    reportEvent("cardPoint", "editButton", "click", template)
    // Playback is paused and the player stopped before going back to edit mode, so the preview
    // does not keep running behind the group view.
    player?.let {
      if (it.isPlaying) {
        togglePlayback()
      }
      it.stop()
      binding?.seek?.progress = 0
    }
    mWatermarkHelper.hideWatermark(binding?.ivWatermark, true)
    if (binding?.layoutEdit?.visibility != View.VISIBLE) {
      binding?.layoutEdit?.visibility = View.VISIBLE
    }
    if (binding?.layoutPreview?.visibility != View.GONE) {
      binding?.layoutPreview?.visibility = View.GONE
    }
    // Exactly one group view is shown: the one at the tapped thumbnail position.
    for (i in templateViews.indices) {
      templateViews[i].visibility = if (i == index) View.VISIBLE else View.GONE
    }
  }

  /**
   * 模板切换
   */
  private fun switchTemplate(manual: Boolean = false) {
    // While the preview is already showing, a further switch only hides progress.
    if (binding?.layoutPreview?.visibility == View.VISIBLE) {
      dismissEditor()
      return
    }

    // The template folder must still exist on disk; otherwise the preview is not built.
    if (TextUtils.isEmpty(templatePath) || !File(templatePath!!).exists()) {
      dismissEditor()
      return
    }
    // The thumbnail selection is cleared because the preview does not belong to any single group.
    thumbAdapter?.resetSelection()
    // Both branches show progress when the template is not loaded yet: directly for a manual
    // switch, or through startTemplateLoad for the automatic one.
    if (manual) {
      if (!isTemplateLoaded()) {
        showProgress()
      }
    } else if (!hasLoadedTemplate()) {
      startTemplateLoad(null)
    }
    try {
      templateModel?.let { templateModel ->
        scope.launch {
          flow {
            val startTime = System.currentTimeMillis()
            // The preview template is built and committed on the IO thread, with the replaceable
            // JSON from the model written into the editor cache.
            val sxTemplate = SXTemplate(templatePath, SXTemplate.TemplateUsage.kForPreview)
            sxTemplate.setReplaceableJson(templateModel.getReplaceableJson(getEditorCacheDir()))
            sxTemplate.setDrawTextCacheDir(getEditorCacheDir())
            sxTemplate.setResolutionRatio(SXTemplate.SXResolutionRatio.Ratio100)
            sxTemplate.enableSourcePrepare()
            sxTemplate.commit()
            emit(sxTemplate)
            AppLogger.d(TAG, "run: ${System.currentTimeMillis() - startTime}")
          }.flowOn(Dispatchers.IO).catch {
            // A damaged or unsupported template ends the switch like a missing one.
            dismissEditor()
          }.collectLatest {
            duration = it.realDuration()
            binding?.seek?.max = duration
            if (duration > 0 && templateModel.fps > 0) {
              // The formula reads duration as a frame count: 300 frames at 30 fps gives 300 / 30 *
              // 1000 = 10000 ms.
              currentPositionMs = (duration / templateModel.fps * 1000).toInt()
              binding?.tvDur?.text = TimeFormatUtils.formatDuration(currentPositionMs)
            }
            // Each switch installs a new player on the view and replaces the previous reference.
            player = binding?.player?.setTemplate(it)
            binding?.seek?.progress = 0
            // The new player is not yet playing, so this starts it, unless another activity is on
            // top.
            togglePlayback()
            reportEvent("cardPoint", "cardPointPreviewPage", "show", template)
            if (binding?.layoutEdit?.visibility != View.GONE) {
              binding?.layoutEdit?.visibility = View.GONE
            }
            if (binding?.layoutPreview?.visibility != View.VISIBLE) {
              binding?.layoutPreview?.visibility = View.VISIBLE
            }

            dismissEditor(true)
            showGuideBalloon()
          }
        }
      }
    } catch (e: Exception) {
    }
  }

  private fun setVideoPath(path: String?, mute: Boolean, startTime: Float) {
    // An empty path or no tapped asset only hides progress.
    if (currentAsset != null && !TextUtils.isEmpty(path)) {
      CoroutineScope(Dispatchers.Main.immediate).launch {
        // The asset update runs on IO, and progress is hidden on the main thread once it finishes.
        flow<Any?> {
          if (!TextUtils.isEmpty(path)) {
            currentAsset?.setVideoPath(path, mute, startTime)
          }
          emit(null)
        }.flowOn(Dispatchers.IO).collectLatest {
          dismissEditor()
        }
      }
      return
    }
    dismissEditor()
  }

  private fun setImageAsset(path: String) {
    if (currentAsset != null && !TextUtils.isEmpty(path)) {
      CoroutineScope(Dispatchers.Main.immediate).launch {
        flow<Any?> {
          // Applies the picked image to the tapped asset off the main thread; progress is hidden
          // afterwards.
          currentAsset?.setImageAsset(path)
          emit(null)
        }.flowOn(Dispatchers.IO).collectLatest {
          dismissEditor(true)
        }
      }
      return
    }
    dismissEditor()
  }

  private fun showGuideBalloon() {
    binding?.recycler?.let {
      val layoutManager = it.layoutManager as LinearLayoutManager
      // The hint is anchored on the first thumbnail and is skipped if that view is not laid out.
      layoutManager.findViewByPosition(0)?.let { view ->
        val builder = Balloon.Builder(this).apply {
          setArrowDrawableResource(R.drawable.zone_guide_arrow)
          setArrowOrientation(ArrowOrientation.BOTTOM)
          setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
          setArrowPosition(0.5f)
          // Integer.MIN_VALUE is the Balloon library's wrap-content size for both dimensions.
          width = Integer.MIN_VALUE
          height = Integer.MIN_VALUE
          setPaddingTop(7)
          setPaddingLeft(24)
          setPaddingRight(24)
          setPaddingBottom(7)
          setTextSize(16f)
          setMarginLeft(12)
          setMarginRight(12)
          setCornerRadius(4f)
          setIsVisibleOverlay(false)
          setDismissWhenClicked(true)
          setDismissWhenTouchOutside(true)
          setDismissWhenShowAgain(false)
          setFocusable(false)
          setTextResource(R.string.zone_template_guide)
          // Closes by itself after 4000 ms. The preference name makes the library count how often
          // this balloon has been shown, and the lifecycle owner ties it to this activity.
          setAutoDismissDuration(4000)
          setPreferenceName("edit_template_guide")
          setBackgroundColorResource(R.color.common_1e2022)
          setTextColorResource(R.color.ui2345_config_color_white)
          setBalloonAnimation(BalloonAnimation.FADE)
          setLifecycleOwner(this@ZoneTemplateEditActivity)
        }
        guideBalloon = builder.build()
        try {
          if (!ActivityUtils.isActivityUseful(this)) {
            return
          }
          // Not shown when the anchor is entirely clipped off screen or the activity is no longer
          // usable.
          if (!view.getLocalVisibleRect(Rect())) {
            return
          }
          guideBalloon?.showAlignTop(view)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  private fun dismissGuideBalloon() {
    if (!ActivityUtils.isActivityUseful(this)) return
    // Only a balloon that is currently showing is dismissed. Scrolls, selections and the render
    // button all call this.
    guideBalloon?.takeIf { it.isShowing }?.dismiss()
  }

  private fun registerLifecycleObserver() {
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
      when (event) {
        Lifecycle.Event.ON_CREATE -> {
          ActivityRegistry.register(this@ZoneTemplateEditActivity)
        }
        Lifecycle.Event.ON_PAUSE -> {
          AppLogger.d(TAG, "Lifecycle.Event.ON_PAUSE")
          player?.run {
            // Leaving the screen pauses a running preview; it does not resume by itself.
            if (isPlaying) togglePlayback()
          }
          mWatermarkHelper.hideWatermark(binding?.ivWatermark, false)
        }
        Lifecycle.Event.ON_DESTROY -> {
          ActivityRegistry.unregister(this@ZoneTemplateEditActivity)
          AppLogger.d(TAG, "Lifecycle.Event.ON_DESTROY")
          // Teardown order: stop the player, remove the play callback so no more UI posts are
          // queued, cancel scope so pending loads never reach these views, then release the model.
          player?.stop()
          binding?.textEditLayout?.release()
          binding?.player?.setPlayCallback(null)
          scope.cancel()
          player = null
          templateModel?.release()
          // The editor video cache is deleted on a pool thread so destroy does not wait on file
          // I/O.
          ThreadPoolManager.getInstance().execute {
            try {
              FileUtils.deleteFile(getEditorVideoDir())
            } catch (e: Exception) {
            }
          }
        }
        else -> {
        }
      }
    })
  }

  private fun togglePlayback() {
    player?.run {
      if (isPlaying) {
        binding?.btnPlayOrPause?.isSelected = false
        pause()
      } else {
        // Playback starts only when this screen is on top of ActivityStack, so a late callback
        // cannot start audio behind another screen.
        if (ActivityStack.getTopActivity() != this@ZoneTemplateEditActivity) {
          AppLogger.d(TAG, "app in background")
          return
        }

        binding?.btnPlayOrPause?.isSelected = true
        start()

        // The watermark is shown whenever playback starts; pausing leaves it in place.
        mWatermarkHelper.showWatermark(binding?.ivWatermark)
      }
    }
  }

  private fun applyLayoutInsets() {
    FragmentHelper.applyInsets(this, binding?.root)
  }
}
