/*
 * Declares Retrofit POST endpoints that return the tiku result types. Each call sends form-encoded
 * fields with no Authorization header and returns an RxJava 1 Observable of HttpResult that issues
 * the request only when subscribed.
 */
package com.cydetro.jiwen_teacher.http.api;

import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.result.tiku.DifficultyBean;
import com.cydetro.jiwen_teacher.http.result.tiku.GradeBean;
import com.cydetro.jiwen_teacher.http.result.tiku.Question;
import com.cydetro.jiwen_teacher.http.result.tiku.QuestionType;
import com.cydetro.jiwen_teacher.http.result.tiku.SectionBean;
import com.cydetro.jiwen_teacher.http.result.tiku.SubjectBean;
import com.cydetro.jiwen_teacher.http.result.tiku.VersionBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TiKuApi {
    @FormUrlEncoded
    @POST("Banben/all/")
    Observable<HttpResult<List<VersionBean>>> getBanben(@Field("kecen_id") String kecen_id);

    /**
     * getDifficulty, getGrade and getQuestionType take a field map, and Retrofit fails the request
     * on a null map, key or value. The other methods each send exactly one named field.
     */
    @FormUrlEncoded
    @POST("Landu/all/")
    Observable<HttpResult<List<DifficultyBean>>> getDifficulty(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("Zangjie/getlianji/")
    Observable<HttpResult<List<GradeBean>>> getGrade(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("Tixin/all/")
    Observable<HttpResult<List<QuestionType>>> getQuestionType(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("Kecen/all/")
    Observable<HttpResult<List<SubjectBean>>> getSubject(@Field("xueke") String xueke);

    /**
     * The other calls parse a list, but this one parses a single SectionBean.
     */
    @FormUrlEncoded
    @POST("Zangjie/get_by_lianji/")
    Observable<HttpResult<SectionBean>> getSection(@Field("lianji") String lianji);

    /**
     * All ids travel as one string in a single form field named ids, and the caller builds that
     * string.
     */
    @FormUrlEncoded
    @POST("Timus/gettimus_by_ids/")
    Observable<HttpResult<List<Question.DataBean>>> getQuestionByIds(@Field("ids") String ids);
}
