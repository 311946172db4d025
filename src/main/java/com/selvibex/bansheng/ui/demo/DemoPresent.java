/*
 * Posts a category id under the key "type" to the index-goods URL and passes the result, as a
 * DemoBean list, to the attached view. A failed request leaves the view untouched.
 */
package com.selvibex.bansheng.ui.demo;

import com.alibaba.fastjson.JSON;
import com.selvibex.bansheng.net.Net;
import com.selvibex.bansheng.net.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class DemoPresent extends DemoContract.Present {


    @Override
    public void indexGoods1(int cate_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", cate_id);
        Net.INSTANCE.post(getMContext(), new UrlUtils().getIndexGoods(), params, new Net.Callback() {
            @Override
            public void onSuccess(@Nullable Object result) {
                if (getMView() != null) {
                    // Round-trips the untyped result through a JSON string so fastjson can rebuild
                    // it as DemoBean objects.
                    getMView().indexGoods1(JSON.parseArray(JSON.toJSONString(result), DemoBean.class));
                }
            }

            @Override
            public void onError(@Nullable Throwable e) {

            }
        });
    }


}
