/*
 * Runs queued file downloads one at a time: each added entry reports completion back here, and the
 * completion handler pauses a second and then starts the next entry with the same progress dialog.
 */
package cn.com.jalnenor.community.manage;

import cn.com.jalnenor.community.bean.DowloadEntity;
import cn.com.jalnenor.community.interfaces.DowloadLisenler;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class FileDowloadManager implements DowloadLisenler{

    /**
     * Holds at most 100 waiting entries; put blocks the caller once the queue is full.
     */
    private BlockingQueue<DowloadEntity> queue = new ArrayBlockingQueue<DowloadEntity> (100) ;
    private GlobalProgressDialog mProgressBarDialog=null;

    public void addFile(String url,String path){
        DowloadEntity dowloadEntity=new DowloadEntity(url,path);
        dowloadEntity.setLisenler(this);
        try {
            queue.put(dowloadEntity);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void dowloadFile(GlobalProgressDialog dialog){
        mProgressBarDialog=dialog;
        try {
            // The size check keeps take from blocking on an empty queue, so when nothing is left
            // the chain of downloads simply stops.
            if(queue.size()>0){
                DowloadEntity entity=queue.take();
                entity.dowloadfile(dialog);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dowcomplement() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
       dowloadFile(mProgressBarDialog);
    }
}
