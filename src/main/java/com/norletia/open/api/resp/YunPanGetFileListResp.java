/*
 * Paged response: data holds paging counters from the server together with the page's content as
 * YunPanFileMo entries. Nothing here computes or checks the counters; every value is taken as
 * received.
 */
package com.norletia.open.api.resp;

import com.norletia.open.api.model.YunPanFileMo;

import java.util.List;

/**
 * 获取云盘列表
 *
 *
 */
public class YunPanGetFileListResp extends BaseResponse {

    /**
     * currentPage : 1
     * pageSize : 20
     * pageTotal : 1
     * recordTotal : 2
     * firstPage : 1
     * lastPage : 1
     * nextPage : 1
     * previousPage : 1
     * content : [{"id":102873,"directoryName":"bb","directoryId":1,"fileName":"000000","fileUrl":"a","fileSize":0,"fileExt":"png","userId":"99","createDate":1471615579000,"parentId":-1,"type":0},{"id":102346,"directoryName":"aa","directoryId":1,"fileName":"222222","fileUrl":"a","fileSize":0,"fileExt":"png","userId":"99","createDate":1469594631000,"parentId":-1,"type":0}]
     */

    public DataBean data;

    public static class DataBean {
        /**
         * In the sample above, recordTotal 2 with pageSize 20 fits on one page, so pageTotal is 1
         * and content lists both records.
         */
        public int currentPage;
        public int pageSize;
        public int pageTotal;
        public int recordTotal;
        public int firstPage;
        public int lastPage;
        /**
         * In that single-page sample, nextPage and previousPage are both 1, the same as
         * currentPage. They do not mark the first or last page by themselves; compare currentPage
         * with firstPage and lastPage.
         */
        public int nextPage;
        public int previousPage;
        /**
         * id : 102873
         * directoryName : bb
         * directoryId : 1
         * fileName : 000000
         * fileUrl : a
         * fileSize : 0
         * fileExt : png
         * userId : 99
         * createDate : 1471615579000
         * parentId : -1
         * type : 0
         */

        public List<YunPanFileMo> content;

    }
}
