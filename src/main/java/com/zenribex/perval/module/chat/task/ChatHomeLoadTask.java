/*
 * Background task that makes one HTTP request for the given URL, using the callback's file path,
 * and returns the response text. If the request throws, it returns null.
 */
package com.zenribex.perval.module.chat.task;

import com.lorvario.http.HttpCommunication;
import com.lorvario.http.file.ImageFileManager;
import com.lorvario.task.ParallelAsyncTask;

public class ChatHomeLoadTask extends ParallelAsyncTask
{
    private ImageFileManager callback;
    private String url;

    public ChatHomeLoadTask(String url, ImageFileManager callback)
    {
        this.callback = callback;
        this.url = url;
    }

    protected String fetchContent(Long... aparams)
    {
        String result;
        try
        {
            result = HttpCommunication.getInstance().request(callback.getFilePath(), url);
        }catch (Exception ex)
        {
            ex.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // fetchContent ignores its arguments; any array that is not a Long[] is replaced by an
        // empty one so the varargs call still compiles and runs.
        return fetchContent(params instanceof Long[] ? (Long[]) params : new Long[0]);
    }
}
