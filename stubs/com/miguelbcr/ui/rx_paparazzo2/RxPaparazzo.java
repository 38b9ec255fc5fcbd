// Stand-in for the RxPaparazzo file-picking library, written for this app's calls: another app
// picks the file (ACTION_GET_CONTENT), its content is copied into the cache dir.
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class RxPaparazzo {
    private static Application application;

    private RxPaparazzo() {
    }

    public static void register(Application application) {
        RxPaparazzo.application = application;
    }

    public static SingleSelectionBuilder<Fragment> single(Fragment fragment) {
        return new SingleSelectionBuilder<>(fragment);
    }

    public static class SingleSelectionBuilder<T extends Fragment> {
        private final T fragment;

        SingleSelectionBuilder(T fragment) {
            this.fragment = fragment;
        }

        /**
         * Starts the picker from a headless child fragment of the given one, on the main thread,
         * and emits one Response when the picker returns.
         */
        public Observable<Response<T, FileData>> usingFiles() {
            return Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> {
                PickerFragment<T> picker = new PickerFragment<>();
                picker.target = fragment;
                picker.emitter = emitter;
                fragment.getChildFragmentManager().beginTransaction().add(picker, PickerFragment.TAG).commitNow();
            }));
        }
    }

    public static class PickerFragment<T extends Fragment> extends Fragment {
        static final String TAG = "rx_paparazzo_picker";
        private static final int REQUEST_CODE = 7001;
        T target;
        ObservableEmitter<Response<T, FileData>> emitter;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (emitter == null) {
                // Recreated by the system without a subscriber: nothing waits for the result.
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE || emitter == null) return;
            try {
                FileData fileData = null;
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    fileData = copyToCache(data.getData());
                }
                emitter.onNext(new Response<>(target, fileData, resultCode));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private FileData copyToCache(Uri uri) throws Exception {
            ContentResolver resolver = requireContext().getContentResolver();
            String filename = displayName(resolver, uri);
            File dir = new File((application != null ? application : requireContext()).getCacheDir(), "rx_paparazzo");
            dir.mkdirs();
            File file = new File(dir, filename);
            try (InputStream input = resolver.openInputStream(uri); OutputStream output = new FileOutputStream(file)) {
                if (input == null) throw new IllegalStateException("Can't open " + uri);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) > 0) output.write(buffer, 0, count);
            }
            return new FileData(file, filename);
        }

        private static String displayName(ContentResolver resolver, Uri uri) {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
                }
            }
            return new File(uri.getPath()).getName();
        }
    }
}
