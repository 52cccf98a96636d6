/*
 * Emits a single boolean for a file path and then completes, serving as the source for an RxJava
 * ObservableCreate.
 */
package com.draverex.phonebooster.pro.receiver;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class PathDeleter implements ObservableOnSubscribe<Object> {

	public final String path;

	public final boolean deleteFile;

	public PathDeleter(String path, boolean deleteFile) {
		this.path = path;
		this.deleteFile = deleteFile;
	}

	@Override
	public final void subscribe(ObservableEmitter<Object> emitter) {
		File file = new File(path);
		// Without deletion, the result means the path is absent. With deletion, delete's return
		// value replaces it, so a missing file yields false, and an exception keeps the earlier
		// value.
		boolean result = !file.exists();
		if (deleteFile) {
			try {
				result = file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		emitter.onNext(result);
		emitter.onComplete();
	}
}
