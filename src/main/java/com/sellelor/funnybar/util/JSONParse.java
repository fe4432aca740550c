/*
 * Turns responses wrapped in a "showapi_res_body" object into bean lists. Each of the three static
 * parsers expects a different body shape: a "list" array, objects under the keys "0" to "9", or a
 * "pagebean.contentlist" array deserialized with Gson. Each parser returns null when the wrapper
 * is missing, and callers must check for it. A JSONException is caught and returns whatever was
 * built before it.
 */
package com.sellelor.funnybar.util;

import com.sellelor.funnybar.bean.Funny;
import com.sellelor.funnybar.bean.Item;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParse {
	public static final String TAG = "JSONParse";
	
	/**
	 * Maps each element of body.list to a Funny; returns null when the body or list is absent, and
	 * a partial list when an element fails to parse.
	 */
	public static List<Funny> parseFunnyList(JSONObject response) {
		List<Funny> funnyList = null;

		try {
			if (response != null && response.has("showapi_res_body")) {
				JSONObject jsonObject = response.getJSONObject("showapi_res_body");
				if (jsonObject != null) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					// An empty array leaves the result null rather than an empty list.
					if (jsonArray != null && jsonArray.length() != 0) {
						funnyList = new ArrayList<Funny>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonTemp = jsonArray.getJSONObject(i);
							if (jsonTemp != null) {
								String title = "";
								if (jsonTemp.has("title")) {
									title = jsonTemp.getString("title");
								}

								String subtitle = "";
								// The "content" field becomes the subtitle.
								if (jsonTemp.has("content")) {
									subtitle = jsonTemp.getString("content");
								}

								String sourceurl = "";
								if (jsonTemp.has("sourceurl")) {
									sourceurl = jsonTemp.getString("sourceurl");
								}

								String bigImg = "";
								if (jsonTemp.has("thumburl")) {
									bigImg = jsonTemp.getString("thumburl");
								}

								String smallImg = "";
								if (jsonTemp.has("picUrl")) {
									smallImg = jsonTemp.getString("picUrl");
								}

								// Width and height arrive as strings and are parsed to int;
								// missing ones stay 0, and a non-numeric one ends the list there.
								int width = 0;
								if (jsonTemp.has("width")) {
									width = Integer.valueOf(jsonTemp.getString("width"));
								}

								int height = 0;
								if (jsonTemp.has("height")) {
									height = Integer.valueOf(jsonTemp.getString("height"));
								}

								Funny funny = new Funny();

								funny.setTitle(title);
								funny.setSubtitle(subtitle);
								
								// "thumburl" always feeds the big image URL.
								funny.setBigImgUrl(bigImg);
								
								// A non-empty "sourceurl" takes precedence over "picUrl" for the
								// small image; without it, picUrl is used.
								if(sourceurl!=null&&!sourceurl.equals("")){
									funny.setSmallImgUrl(sourceurl);
								}else{
									funny.setSmallImgUrl(smallImg);
								}
								
								funny.setImgWidth(width);
								funny.setImgHeight(height);
								funnyList.add(funny);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return funnyList;
	}

	/**
	 * Reads up to ten objects keyed "0" to "9" in the body, taking only the title and picUrl;
	 * missing keys are skipped, so a body with none yields an empty list, not null.
	 */
	public static List<Funny> parseBeautyList(JSONObject response) {
		List<Funny> beautyList = null;
		try {
			if (response != null && response.has("showapi_res_body")) {
				JSONObject jsonObject = response.getJSONObject("showapi_res_body");
				if (jsonObject != null) {
					beautyList = new ArrayList<Funny>();
					// Only these ten keys are checked; a key "10" would be ignored.
					for (int i = 0; i < 10; i++) {
						if (jsonObject.has(i + "")) {
							JSONObject jsonTemp = jsonObject.getJSONObject(i + "");
							if (jsonTemp != null) {
								String title = "";
								if (jsonTemp.has("title")) {
									title = jsonTemp.getString("title");
								}

								String smallImg = "";
								if (jsonTemp.has("picUrl")) {
									smallImg = jsonTemp.getString("picUrl");
								}
								
								Funny funny = new Funny();
								funny.setTitle(title);
								funny.setSmallImgUrl(smallImg);
								beautyList.add(funny);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return beautyList;
	}

	/**
	 * Deserializes body.pagebean.contentlist into Items with Gson, then fills in is_gif where the
	 * server left it empty.
	 */
	public static List<Item> parseItemList(JSONObject response) {
		List<Item> itemList = null;
		try {
			if (response != null && response.has("showapi_res_body")) {
				JSONObject jsonObject = response.getJSONObject("showapi_res_body");
				if (jsonObject != null && jsonObject.has("pagebean")) {
					jsonObject = jsonObject.getJSONObject("pagebean");
					if (jsonObject != null && jsonObject.has("contentlist")) {
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic List<Item> type, so
						// Gson builds Item elements.
						Type type = new TypeToken<List<Item>>() {
						}.getType();
						// getString returns the array's JSON text, which Gson then parses.
						itemList = gson.fromJson(jsonObject.getString("contentlist"), type);

						if (itemList != null) {
							for (int i = 0; i < itemList.size(); i++) {
								if (itemList.get(i) != null) {
									// A value from the server is kept; a missing one is derived
									// from image2, e.g. "a.gif" gives "1", while "a.jpg", "a.GIF"
									// or a null image2 give "0".
									if (itemList.get(i).getIs_gif() == null || itemList.get(i).getIs_gif().equals("")) {
										if (itemList.get(i).getImage2() != null && itemList.get(i).getImage2().endsWith(".gif")) {
											itemList.get(i).setIs_gif("1");
                                        } else {
                                            itemList.get(i).setIs_gif("0");
                                        }
									}
								}
							}
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return itemList;
	}
}
