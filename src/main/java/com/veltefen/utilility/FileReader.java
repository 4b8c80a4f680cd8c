package com.veltefen.utilility;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class FileReader {

	/**
	 * The lines of an asset file, in order.
	 */
	public static ArrayList<String> getAllStrings(String fileName, Activity theActivity) {
		try {
			return readLines(theActivity.getAssets().open(fileName));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read asset " + fileName, e);
		}
	}

	/**
	 * Stores the list in the app's private storage under that name, one string a line.
	 */
	public static void SaveUserData(List<String> lstData, Context context, String fileName) {
		try {
			Writer writer = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE), "UTF-8");
			for (String data : lstData) {
				writer.write(data + MyConstants.NEW_LINE);
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list that SaveUserData stored under that name, in the same order; empty when none is stored.
	 */
	public static ArrayList<String> ReadUserData(Context context, String fileName) {
		try {
			return readLines(context.openFileInput(fileName));
		} catch (FileNotFoundException e) {
			return new ArrayList<String>();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + fileName, e);
		}
	}

	private static ArrayList<String> readLines(InputStream input) throws IOException {
		ArrayList<String> lstLine = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			lstLine.add(line);
		}
		reader.close();
		return lstLine;
	}
}
