/*
 * Emits one boolean saying whether the trash file at path is gone after a delete attempt, then
 * completes, serving as the source for an RxJava ObservableCreate.
 */
package com.draverex.phonebooster.pro.receiver;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class TrashFileDeleter implements ObservableOnSubscribe<Object> {

	public final AppInstallNotificationClickReceiver receiver;

	public final String path;

	public TrashFileDeleter(AppInstallNotificationClickReceiver receiver, String path) {
		this.receiver = receiver;
		this.path = path;
	}

	@Override
	public final void subscribe(ObservableEmitter<Object> emitter) {
		File file = new File(path);
		boolean deleted;
		// a missing file counts as already cleaned
		if (!file.exists()) {
			deleted = true;
		} else {
			// A delete that returns false and one that throws both emit false, which the install
			// receiver treats as not cleaned while still opening the app.
			try {
				deleted = file.delete();
			} catch (Exception e) {
				e.printStackTrace();
				deleted = false;
			}
		}
		emitter.onNext(deleted);
		emitter.onComplete();
	}
}
