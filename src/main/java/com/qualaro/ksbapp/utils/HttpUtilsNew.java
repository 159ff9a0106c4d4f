/*
 * Runs one HTTP request per instance as an AsyncTask and hands the outcome to a subclass. Each
 * constructor stores its mode flags and then calls execute. doInBackground takes one of three
 * paths: one file with form fields posted through OkHttp, several files sent as a hand-built
 * multipart POST, or the pars string form-posted to the configured API URL. On the API path, the
 * reply's result code decides success, token storage and a forced return to the login screen, and
 * known server error texts are reported and replaced with a fixed message. onPostExecute then
 * passes the string and isSuccess to onResult on the UI thread, unless isTokenOk was cleared.
 */
package com.qualaro.ksbapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.activity.main.LoginActivity;
import com.qualaro.ksbapp.activity.main.RegisterActivity;
import com.qualaro.ksbapp.activity.main.WelcomeActivity;
import com.qualaro.ksbapp.base.BaseActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Params are untyped Objects whose meaning depends on the mode flags: a request string, a file
 * list, or a form map plus a file list; the result is the string given to the callbacks.
 */
public abstract class HttpUtilsNew extends AsyncTask<Object, Integer, String> {

    /**
     * Sent in UpdateFile's Content-Type header; the multipart body written through HttpFileUpload
     * is split by the server on this boundary.
     */
    private static final String BOUNDARY = "--my_boundary--";
    /**
     * Reset to true at the start of every run and read in onPostExecute, so it reflects only the
     * latest request.
     */
    private boolean isSuccess = true;
    /**
     * When true, a successful API reply is returned as the whole JSON text; otherwise only its msg
     * field is returned.
     */
    private boolean isMoreTable = false;
    /**
     * When true, the request goes to WT_URL_root plus /WTCPAPI/DoWork instead of WT_URL.
     */
    private boolean isDebugURL = false;
    private boolean isUploadFile = false;
    /**
     * Checked before isUploadFile in doInBackground, so it wins if both are set.
     */
    private boolean isSingleUploadFile = false;
    /**
     * Once cleared, onResult is never called for this task; nothing sets it back to true.
     */
    private boolean isTokenOk = true;
    private static final String TAG = "HttpUtilsNew";



    /**
     * 创建请求并立即执行
     *
     * @param jh 请求参数
     */
    public HttpUtilsNew(JSONHelper jh) {
        // 执行....
        execute(jh.ToString());
    }

    /**
     * 创建请求并立即执行
     *
     * @param jh          请求参数
     * @param isMoreTable 是否返回完整的JSON结果
     */
    public HttpUtilsNew(JSONHelper jh, boolean isMoreTable) {
        // 执行....
        this.isMoreTable = isMoreTable;
        // The flags are assigned before execute because doInBackground reads them on the worker
        // thread.
        execute(jh.ToString());
    }

    /**
     * 创建请求并立即执行
     *
     * @param jh             请求参数
     * @param isMoreTable    是否返回完整的JSON结果
     * @param isDebugRequest 是否使用调试地址
     */
    public HttpUtilsNew(JSONHelper jh, boolean isMoreTable, boolean isDebugRequest) {
        // 执行....
        this.isMoreTable = isMoreTable;
        this.isDebugURL = isDebugRequest;
        execute(jh.ToString());
    }

    /**
     * 创建请求并立即执行
     *
     * @param xml 请求参数
     */
    public HttpUtilsNew(String xml) {
        // 执行....
        execute(xml);
    }

    /**
     * 创建请求并立即执行
     *
     * @param xml
     * @param isMoreTable
     */
    public HttpUtilsNew(String xml, boolean isMoreTable) {
        this.isMoreTable = isMoreTable;
        // 执行....
        execute(xml);
    }

    /**
     * 带表单参数的单文件上传
     *
     * @param formData
     * @param filePath
     * @param isSingleUploadFile
     */
    public HttpUtilsNew(HashMap<String, String> formData, ArrayList<String> filePath, boolean isSingleUploadFile) {
        // The map and list become params[0] and params[1] and are cast back in the single-upload
        // branch.
        this.isSingleUploadFile = isSingleUploadFile;
        // 执行....
        execute(formData, filePath);
    }

    /**
     * 多文件上传
     */
    public HttpUtilsNew(List<String> filePath, boolean isUploadFileParams) {
        // The list arrives as params[0] and is cast to ArrayList; any other List type makes that
        // cast throw, which the branch catches as a failure.
        isUploadFile = isUploadFileParams;
        // 执行...
        execute(filePath);
    }

    /**
     * 后台执行请求
     *
     * @param params
     * @return
     */
    @Override
    protected final String doInBackground(Object... params) {
        // Runs on the worker thread before any network work, so overrides must not touch views.
        onStart();

        String result = "";
        isSuccess = true;
        FormBody.Builder formBody = new FormBody.Builder();
        if (isSingleUploadFile) {
            try {
                result = UpdateFile2((HashMap<String, String>) params[0], (ArrayList<String>) params[1]);
                JSONObject json = JSON.parseObject(result);
                // A reply without a result field unboxes null here, and the exception lands in the
                // catch as a failure.
                if (json.getInteger("result") == 0) {
                    result = json.toJSONString();
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } catch (Exception e) {
                isSuccess = false;
                // The failure text is a fixed prefix followed by the exception message.
                result = "\u670d\u52a1\u5668\u5f02\u5e38\uff1a" + e.getMessage();
            }

            // Both upload branches return here without calling onDoWork.
            return result;
        } else if (isUploadFile) {
            try {
                result = UpdateFile((ArrayList<String>) params[0]);
                JSONObject json = JSON.parseObject(result);
                if (json.getInteger("result") == 0) {
                    result = json.toJSONString();
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } catch (Exception e) {
                isSuccess = false;
                result = "\u670d\u52a1\u5668\u5f02\u5e38\uff1a" + e.getMessage();
            }

            return result;
        }
        String xml = params[0].toString();
        // The whole request string travels as the single form field pars.
        formBody.add("pars", xml);
        Log.e("xml", "xml length=" + xml.length());
        Request request;
        if (isDebugURL) {
            request = new Request.Builder()
                    .url(String.format("%s/WTCPAPI/DoWork", ConstValues.WT_URL_root))
                    .post(formBody.build())
                    .build();
        } else {
            // An empty WT_URL switches debug mode off in ConstValues before the request is built.
            if (TextUtils.isEmpty(ConstValues.WT_URL)) {
                ConstValues.setIsOpenDebug(false);
            }
            request = new Request.Builder()
                    .url(ConstValues.WT_URL)
                    .post(formBody.build())
                    .build();
        }

        // Uses the shared client from the ConstValues singleton; execute blocks, which is
        // acceptable on this worker thread.
        Call call = ConstValues.getInstance().getClient().newCall(request);
        Response response;
        try {
            response = call.execute();
        } catch (Exception e) {
            String msg = e.getMessage();
            // A null or empty message, or a connect, timeout or DNS failure, is replaced with a
            // fixed network message; any other message is passed through as it is. This path
            // returns before onDoWork.
            if (TextUtils.isEmpty(msg) || msg.contains("failed to connect to") ||
                    msg.contains("Connection timed out") || msg.contains("Unable to resolve host")) {
                msg = "\u8fde\u63a5\u7f51\u7edc\u670d\u52a1\u5668\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u7545\u901a...";
            }
            isSuccess = false;
            return msg;
        }
        if (response.isSuccessful()) {
            String resultJOSN = "";
            try {
                resultJOSN = response.body().string();
                Log.e(TAG, "** length=" + resultJOSN.length());
                JSONObject json = JSON.parseObject(resultJOSN);
                // Result code 0 is success, 101 and 2000 are token failures, and any other code is
                // an error whose msg is checked for token expiry.
                if (json.getInteger("result") == 0) {
                    if (json.containsKey("token")) {
                        // The new token is kept in memory and persisted under the key token, using
                        // the current activity as the context.
                        ConstValues.getInstance().UserToken = json.getString("token");
                        ConstValues.SaveValue(BaseActivity.CurrentActivity, "token", ConstValues.getInstance().UserToken);
                    }
                    if (!isMoreTable) {
                        result = json.getString("msg");
                    } else {
                        result = json.toJSONString();
                    }
                    isSuccess = true;
                    // A missing msg becomes an empty string so the substring checks below cannot
                    // throw.
                    if (result == null)
                        result = "";
                    // Server-side error texts are matched by substring. A match is posted through
                    // postErrorMsgData and replaced with a fixed coded message; for example, a msg
                    // containing "syntax error, expect" reaches the caller only as that fixed
                    // message.
                    if (result.contains("\u627e\u4e0d\u5230\u5b58\u50a8\u8fc7\u7a0b") || result.contains("\u5bf9\u8c61\u540d") || result.contains("\u8fc7\u7a0b\u6216\u51fd\u6570")
                            || result.contains("\u63d2\u5165\u91cd\u590d\u952e") || result.contains("syntax error, expect")) {
                        CommonUtils.postErrorMsgData(result);
                        result = "\u9519\u8bef\u4ee3\u780101\uff1a\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }
                } else if (json.getInteger("result") == 101) {
                    // Clearing isTokenOk makes onPostExecute drop the result. Unlike code 2000,
                    // this branch does not leave for the login screen.
                    isTokenOk = false;
                    isSuccess = false;
                    if (result.contains("\u627e\u4e0d\u5230\u5b58\u50a8\u8fc7\u7a0b") || result.contains("\u5bf9\u8c61\u540d") || result.contains("\u8fc7\u7a0b\u6216\u51fd\u6570")
                            || result.contains("\u63d2\u5165\u91cd\u590d\u952e") || result.contains("syntax error, expect")) {
                        CommonUtils.postErrorMsgData(result);
                        result = "\u9519\u8bef\u4ee3\u780101\uff1a\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }
                } else if (json.getInteger("result") == 2000) {
                    result = json.getString("msg");
                    // Requests whose text contains ResetTokenTime or ShipperLogin still deliver
                    // their result; any other request is suppressed, and the login redirect below
                    // happens in either case.
                    if (!params[0].toString().contains("ResetTokenTime") && !params[0].toString().contains("ShipperLogin")) {
                        isTokenOk = false;
                    }
                    if (result.contains("\u627e\u4e0d\u5230\u5b58\u50a8\u8fc7\u7a0b") || result.contains("\u5bf9\u8c61\u540d") || result.contains("\u8fc7\u7a0b\u6216\u51fd\u6570")
                            || result.contains("\u63d2\u5165\u91cd\u590d\u952e") || result.contains("syntax error, expect")) {
                        CommonUtils.postErrorMsgData(result);
                        result = "\u9519\u8bef\u4ee3\u780101\uff1a\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }
                    ExitAndLogin(result);
                    isSuccess = false;
                } else {
                    result = json.getString("msg");
                    // Either of the two token markers in msg sends the user to login; a
                    // ResetTokenTime request still gets its result delivered.
                    if (result.contains("token\u5931\u6548") || result.contains("appToken\u8fc7\u671f")) {
                        if (!params[0].toString().contains("ResetTokenTime")) {
                            isTokenOk = false;
                        }
                        ExitAndLogin(result);
                        isSuccess = false;
                    } else {
                        isSuccess = false;
                    }
                    if (result.contains("\u627e\u4e0d\u5230\u5b58\u50a8\u8fc7\u7a0b") || result.contains("\u5bf9\u8c61\u540d") || result.contains("\u8fc7\u7a0b\u6216\u51fd\u6570")
                            || result.contains("\u63d2\u5165\u91cd\u590d\u952e") || result.contains("syntax error, expect")) {
                        CommonUtils.postErrorMsgData(result);
                        result = "\u9519\u8bef\u4ee3\u780101\uff1a\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }
                }
            } catch (Exception e) {
                // Non-JSON bodies and parse errors fail with the raw body and the exception
                // message appended, so the caller can see what the server sent.
                result = "\u670d\u52a1\u5668\u5f02\u5e38\uff1a" + resultJOSN + "  \u5f02\u5e38" + e.getMessage();
                isSuccess = false;
            }

        } else {
            // A non-2xx status becomes a fixed message that includes the code, and the unread
            // response is closed to release the connection.
            result = String.format("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25,\u8bf7\u91cd\u65b0\u5c1d\u8bd5\u8fde\u63a5(%s)...", response.code());
            response.close();
            isSuccess = false;
        }
        Log.e(TAG, "result ok=" + isSuccess);
        // Only this form-post path calls onDoWork, still on the worker thread and before
        // onPostExecute.
        onDoWork(result, isSuccess);
        return result;
    }

    /**
     * Returns the server body on HTTP 200. Otherwise it returns a fixed message or the exception
     * message and sets isSuccess to false. The caller then parses that text as JSON, so such
     * messages end up in the caller's catch with the prefixed failure text.
     */
    private String UpdateFile(ArrayList<String> params) {
        String result = "";
        try {
            Map<String, String> map = new HashMap<String, String>();
            Map<String, File> files = new HashMap<String, File>();
            URL url = new URL("http://files.uploads.example:8030/FileUpLoadApp.ashx");
            // 处理文件
            int count = params.size();
            // Each file gets a part name from its index; for example, ["a.jpg", "b.jpg"] becomes
            // image0 for a.jpg and image1 for b.jpg.
            for (int i = 0; i < count; i++) {
                String path = params.get(i);
                File file = new File(path);
                String name = "image" + i;
                files.put(name, file);
            }
            // 设置参数，使用JSON包装
            JSONObject json = new JSONObject();
            json.put("method", "UploadImage");
            json.put("proc", "abcd");
            json.put("companyid", "wtcp001");
            json.put("pars", "[]");
            // The fixed JSON request description is sent as the pars string field, next to the
            // file parts.
            map.put("pars", json.toString());
            // 处理连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // This limits only connecting; no read timeout is set, so a slow reply waits for the
            // default.
            conn.setConnectTimeout(5000);// 设置超时时间为5秒
            conn.setDoOutput(true);// 设置输出流
            conn.setRequestMethod("POST");// 设置请求方式
            conn.setUseCaches(false);// 设置不使用缓存
            // 设置http头的信息
            conn.setRequestProperty("ser-Agent", "Fiddler");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream outStream = conn.getOutputStream();
            DataOutputStream outputStream = new DataOutputStream(outStream);
            //字符串参数方式
            HttpFileUpload.writeStringParams(map, outputStream);
            //文件字节数方式
            HttpFileUpload.writeCompressFileParams(files, outputStream);
            //结束
            HttpFileUpload.paramsEnd(outputStream);
            // The output is closed before getResponseCode, which sends the request and waits for
            // the reply.
            outStream.close();
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                String returnInfo = HttpFileUpload.readString(inputStream);
                Log.e(TAG, "UpdateFile result = " + returnInfo);
                return returnInfo;
            }
            isSuccess = false;
            result = "\u8bf7\u6c42URL\u5931\u8d25\uff01";
        } catch (Exception e) {
            isSuccess = false;
            result = e.getMessage();
        }
        return result;
    }

    /**
     * Uploads only the first file in the list; an empty list leaves an empty path. The file goes
     * with the type, number and uid form fields and is labeled image/png whatever its format.
     */
    private String UpdateFile2(HashMap<String, String> params, ArrayList<String> files) {
        try {
            String image = "";
            if (files.size() > 0) {
                image = files.get(0);
            }
            // A new client is built for each call instead of the shared one from ConstValues.
            OkHttpClient client = new OkHttpClient();
            Log.e("imagePath", image);
            File file = new File(image);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            RequestBody requestBodys = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", params.get("type"))
                    .addFormDataPart("number", params.get("number"))
                    .addFormDataPart("uid", params.get("uid"))
                    .addFormDataPart("file", image, requestBody)
                    .build();
            Request request = new Request.Builder()
                    .url("https://imageai.uploads.example/ImageAi.ashx")
                    .post(requestBodys)
                    .build();
            Response response = client.newCall(request).execute();
            // The body is returned whatever the HTTP status, and the caller decides success from
            // its result field.
            return response.body().string();
        } catch (Exception e) {
            isSuccess = false;
            return e.getMessage();
        }
    }

    /**
     * 重新登录
     *
     * @param msg
     */
    public static void ExitAndLogin(final String msg) {
        // Returns early with no current activity, or when the user is already on the login,
        // welcome or register screen, so repeated token failures do not stack login screens.
        Activity context = BaseActivity.CurrentActivity;
        if (context == null || context instanceof LoginActivity ||
                context instanceof WelcomeActivity || context instanceof RegisterActivity) {
            return;
        }
        // Only the in-memory token is cleared; the value saved under token is left as it is.
        ConstValues.getInstance().UserToken = "";

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("msg", msg);
        // SINGLE_TOP reuses a LoginActivity already at the top instead of creating another; the
        // current activity is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Called on the UI thread with the final string, except when isTokenOk was cleared.
     */
    public abstract void onResult(String result, boolean isSuccess);

    /**
     * Optional hook on the worker thread, reached only from the form-post path.
     */
    public void onDoWork(String result, boolean isSuccess) {}

    public void onStart(){}

    /**
     * ui线程发布结果
     *
     * @param result
     */
    @Override
    protected final void onPostExecute(String result) {
        // ui 更新...
        if (!isTokenOk) {
            // A token failure suppresses the callback entirely; the user is either being
            // redirected or the result is discarded.
            return;
        }
        onResult(result, isSuccess);
    }
}
