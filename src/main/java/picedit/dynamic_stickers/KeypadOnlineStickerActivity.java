package picedit.dynamic_stickers;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import picedit.traslatekeyboard.kannadakeyboard.AssetCopyTask;
import picedit.traslatekeyboard.kannadakeyboard.NetworkChecker;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

// Lists the sticker or GIF packs of the online store (StickerManager.packKind says which) and installs the one tapped.
public class KeypadOnlineStickerActivity extends AppCompatActivity {
    ListView packList;
    TextView statusText;
    ImageView backButton;
    ArrayAdapter<String> adapter;
    AsyncHttpClient client = new AsyncHttpClient();
    String kind, storeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_sticker);

        kind = "gif".equals(StickerManager.packKind) ? "gif" : "sticker";
        storeUrl = getString(R.string.sticker_store_url) + "/" + kind + "/";
        if (StickerManager.stickerDir == null) {
            StickerManager.initPaths(getApplicationContext(), Environment.getExternalStorageState(), getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE));
        }
        if (StickerManager.stickerMap == null) StickerManager.loadStickerMap();
        if (StickerManager.gifMap == null) StickerManager.loadGifMap();

        backButton = (ImageView) findViewById(R.id.online_back);
        statusText = (TextView) findViewById(R.id.online_status);
        packList = (ListView) findViewById(R.id.online_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        packList.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        packList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                install(adapter.getItem(position));
            }
        });

        if (NetworkChecker.getInstance(getApplicationContext()).isNetworkConnected(getApplicationContext())) {
            loadPacks();
        } else {
            statusText.setText("Offline");
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }

    void loadPacks() {
        statusText.setText("Loading...");
        client.get(storeUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                try {
                    JSONArray names = new JSONArray(new String(response, "UTF-8"));
                    for (int i = 0; i < names.length(); i++) adapter.add(names.getString(i));
                    statusText.setText(names.length() + " packs, tap one to install");
                } catch (Exception e) {
                    statusText.setText("Could not read the store");
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable e) {
                statusText.setText("Could not reach the store");
            }
        });
    }

    File packDir() {
        return new File(kind.equals("gif") ? StickerManager.gifDir : StickerManager.stickerDir);
    }

    boolean isInstalled(String pack) {
        if (kind.equals("gif")) {
            if (StickerManager.gifMap.containsKey(pack) || StickerManager.gifCache.containsKey(pack)) return true;
        } else if (StickerManager.stickerMap.containsKey(pack) || StickerManager.stickerCache.containsKey(pack)) {
            return true;
        }
        return new File(packDir(), pack).exists();
    }

    void install(final String pack) {
        if (isInstalled(pack)) {
            say(pack + " is already installed");
            return;
        }
        final File dir = packDir();
        dir.mkdirs();
        statusText.setText("Downloading " + pack + "...");
        client.get(storeUrl + pack + ".zip", new FileAsyncHttpResponseHandler(new File(dir, pack + ".zip")) {
            @Override
            public void onSuccess(int code, Header[] headers, File zip) {
                try {
                    AssetCopyTask.unzip(zip, dir);
                    StickerManager.loadCategory(pack, kind);
                    say(pack + " installed");
                } catch (Exception e) {
                    say("Could not install " + pack);
                } finally {
                    zip.delete();
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable e, File zip) {
                zip.delete();
                say("Could not download " + pack);
            }
        });
    }

    void say(String message) {
        statusText.setText(message);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
