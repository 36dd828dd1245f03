/*
 * Keeps a single shared picture scan whose results are cached in one TencentContent and reused for
 * five minutes. getContent either rebuilds four groups (garbage, similar, screenshot, WeChat) and
 * hands them to a PicScan run on BackgroundExecutor, or returns the cached groups. Progress goes
 * through the inherited scanListener, and onScanCallback turns group callbacks into update or
 * updateEnd calls on dataUpdateListener. Access to content is guarded by the inherited LOCK, while
 * scanFinished and lastScanTime are read and written without it.
 */
package com.melrevik.libclean.pic;

import android.text.TextUtils;

import com.melrevik.libclean.R;
import com.melrevik.libclean.executor.BackgroundExecutor;
import com.melrevik.libclean.pic.scan.BasePicScan;
import com.melrevik.libclean.pic.scan.PicScan;
import com.melrevik.libclean.pic.scan.SimilarPicScan;
import com.melrevik.libclean.tencent.interfaces.TencentCleanBase;
import com.melrevik.libclean.tencent.model.GroupedScanModel;
import com.melrevik.libclean.tencent.model.ListDataMode;
import com.melrevik.libclean.tencent.model.ScanModel;
import com.melrevik.libclean.tencent.model.TencentContent;

import java.util.List;

public class WeChatPicCleaner extends TencentCleanBase {
    /**
     * False while a scan started by getContent is running; set true when scanning is not allowed
     * or the finishing callback arrives.
     */
    private  boolean scanFinished;
    /**
     * Set and consumed inside the same onScanCallback call, so it is true only while group 2001 is
     * being handled.
     */
    private  boolean finishOnNextCallback=false;
    private  long lastScanTime;
    private  TencentContent content;
    /**
     * True when the last getContent returned existing results without starting a scan.
     */
    private  boolean usingCache =false;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once.
     */
    private static class InstanceHolder {
        private static final WeChatPicCleaner INSTANCE = new WeChatPicCleaner();
    }

    public static WeChatPicCleaner getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private void scanInBackground(final BasePicScan garbageScan,
                                  final BasePicScan picScan,
                                  final BasePicScan screenShotScan,
                                  final SimilarPicScan similarPicScan){
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runScan(garbageScan,picScan,screenShotScan,similarPicScan);
            }
        });
    }

    /**
     * 扫描垃圾图片、微信图片、截屏图片、同类的图片
     */
    private void runScan(BasePicScan garbageScan,
                         BasePicScan picScan,
                         BasePicScan screenShotScan,
                         SimilarPicScan similarPicScan){
        // PicScan takes the groups in the order garbage, WeChat, screenshot, similar, which
        // differs from the order they are added to content.
        PicScan scan = new PicScan(garbageScan,picScan,screenShotScan,similarPicScan);
        scan.setProcessListener(scanListener);
        scan.scan();
    }

    private void startScan(final BasePicScan garbageScan,
                           final BasePicScan picScan,
                           final BasePicScan screenShotScan,
                           final SimilarPicScan similarPicScan){
        // When scanning is not allowed, the groups stay empty and listeners are told at once that
        // the scan has ended.
        if(canScan()){
            scanInBackground(garbageScan ,picScan,screenShotScan,similarPicScan);
        }else{
            scanFinished=true;
            if(dataUpdateListener !=null){
                dataUpdateListener.updateEnd();
            }
        }
    }

    @Override
    public boolean isUsingCache() {
        return usingCache;
    }

    @Override
    public TencentContent getContent() {
        // 距上次扫描超过 5 分钟则重新扫描
        boolean startScan=(System.currentTimeMillis()-lastScanTime)> 300000L;
        // The staleness test runs before the lock is taken; since lastScanTime starts at 0, the
        // first call always scans.
        synchronized (LOCK){
            if(content ==null||startScan){
                lastScanTime =System.currentTimeMillis();
                scanFinished=false;
                if(content ==null){
                    content =new TencentContent();
                }else{
                    // The same TencentContent is cleared and reused, so callers holding the
                    // earlier reference see the new results.
                    content.clear();
                }
                BasePicScan garbageScan=new BasePicScan(getString(R.string.pic_garbage), R.drawable.wechat_pic_garbage);
                content.addScanModel(garbageScan);
                SimilarPicScan similarPicScan=new SimilarPicScan(getString(R.string.pic_similar), R.drawable.pic_ic_similar);
                content.addScanModel(similarPicScan);
                BasePicScan screenShotScan=new BasePicScan(getString(R.string.pic_screen_shot), R.drawable.pic_ic_screenshot);
                content.addScanModel(screenShotScan);
                BasePicScan picScan=new BasePicScan(getString(R.string.pic_wx), R.drawable.pic_ic_wechat);
                content.addScanModel(picScan);
                startScan(garbageScan,picScan,screenShotScan,similarPicScan);
                usingCache =false;
            }else {
                if(content.getScanModels()!=null&&content.getScanModels().size()>0){
                    for(ScanModel model: content.getScanModels()){
                        if(model!=null){
                            // On the cached path every group's state is reset to 0 before the
                            // content is returned.
                            model.setState(0);
                        }
                    }
                }
                usingCache =true;
            }
            return content;
        }
    }

    @Override
    public long getTotalSize() {
        synchronized (LOCK) {
            // Returns 0 until the first getContent has created content.
            return content ==null?0:content.getTotalSize();
        }
    }

    /**
     * Only groups that are BasePicScan instances add to the total.
     */
    public int getPicCount(){
        int count=0;
        synchronized (LOCK) {
            if(content !=null&& content.getScanModels()!=null){
                for(ScanModel model: content.getScanModels()){
                    if(model instanceof BasePicScan){
                        count+=((BasePicScan) model).picCount;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public boolean isScanFinished() {
        return scanFinished;
    }

    @Override
    protected void onScanCallback(int fileGroup) {
        // Group 2001 ends the scan and calls updateEnd; every other group calls update(false).
        if(fileGroup ==2001){
            finishOnNextCallback =true;
        }
        if(finishOnNextCallback){
            scanFinished=true;
            if(dataUpdateListener!=null){
                dataUpdateListener.updateEnd();
            }
            finishOnNextCallback=false;
        }else{
            if(dataUpdateListener!=null){
                dataUpdateListener.update(false);
            }
        }
    }

    @Override
    public long getLastScanTime() {
        return lastScanTime;
    }

    @Override
    public TencentContent getCachedContent() {
        // Never starts a scan and returns null before the first getContent.
        synchronized (LOCK){
            return content;
        }
    }

    @Override
    public ScanModel getCleanItem(int type) {
        synchronized (LOCK){
            if(content !=null){
                // Returns null when no scan has created content yet.
                return content.getScanModel(type);
            }
            return null;
        }
    }

    @Override
    public void setLastScanTime(long lastScanTime) {
        // Setting 0 makes the next getContent rescan, and setting the current time postpones a
        // rescan for five minutes.
        this.lastScanTime=lastScanTime;
    }

    /**
     * Clears every grouped scan model whose name equals groupName: its state becomes 2, its
     * children are removed and its sizes and picture count go to zero.
     */
    public void clearGroup(String groupName) {
        if(TextUtils.isEmpty(groupName)){
            return ;
        }
        synchronized (LOCK){
            if(content==null){
                return;
            }
            List<ScanModel> groupList=content.getScanModels();
            if(groupList==null){
                return ;
            }
            for(ScanModel scanModel:groupList){
                if(scanModel instanceof GroupedScanModel){
                    if(groupName.equals(scanModel.getName())){
                        scanModel.setState(2);
                        List<ListDataMode> childs=((GroupedScanModel) scanModel).getChildren();
                        // With no child list, the state is still set to 2 but the sizes and count
                        // are left unchanged.
                        if(childs==null){
                            continue;
                        }
                        // The list is cleared in place, so anyone holding the children list sees
                        // it empty.
                        childs.clear();
                        scanModel.setTotalSize(0);
                        scanModel.setSelectedSize(0);
                        if(scanModel instanceof BasePicScan){
                            ((BasePicScan) scanModel).picCount=0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        synchronized (LOCK) {
            return content ==null?0: content.getGroupCount();
        }
    }
}
