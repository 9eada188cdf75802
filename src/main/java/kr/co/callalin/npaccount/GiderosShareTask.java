package kr.co.callalin.npaccount;

import com.google.gson.Gson;

import java.util.List;

/** Gideros: the share screen, with the first of the game's photos as its link. */
class GiderosShareTask implements Runnable {
	private final String title;
	private final String body;
	private final String photoListJson;

	GiderosShareTask(String title, String body, String photoListJson) {
		this.title = title;
		this.body = body;
		this.photoListJson = photoListJson;
	}

	@Override
	public void run() {
		String link;
		try {
			List<?> photos = new Gson().fromJson(photoListJson, List.class);
			link = photos == null || photos.isEmpty() ? "" : String.valueOf(photos.get(0));
		} catch (RuntimeException e) {
			link = "";
		}
		NPAForGideros.npaInstance().commonShare(NPAForGideros.activityRef.get(), title, body, link);
	}
}
