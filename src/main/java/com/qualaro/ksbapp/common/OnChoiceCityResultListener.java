package com.qualaro.ksbapp.common;

import com.qualaro.ksbapp.model.ChoiceCity;

/**
 * Receives the city picked in a city search (SearchCityFragment).
 */
public interface OnChoiceCityResultListener {
    void onChoiceCityResult(int resultType, String title, ChoiceCity choiceCity);
}
