package com.zaltavia.game_guess_idiom.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A guess-idiom question: two idioms crossing at one hidden character ('*' in word1 and word2),
 * the comma-separated options, and the two idioms in full (wordDetails).
 */
public class GameValueResult {
    public BusData busData;

    public static class BusData {
        public Word word;
        public List<WordDetail> wordDetails;
    }

    public static class Word {
        public String word1;
        public String word2;
        public String option;
    }

    /** An idiom in full, handed on to the interpretation page. */
    public static class WordDetail implements Parcelable {
        public String word;

        public static final Creator<WordDetail> CREATOR = new Creator<WordDetail>() {
            @Override
            public WordDetail createFromParcel(Parcel in) {
                WordDetail detail = new WordDetail();
                detail.word = in.readString();
                return detail;
            }

            @Override
            public WordDetail[] newArray(int size) {
                return new WordDetail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(word);
        }
    }
}
