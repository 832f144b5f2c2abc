/*
 * Turns a product's flag fields into the visibility and drawables of small tag icons inside an
 * item view. Input may be a Map, an Iconv, a Goods, or any object that GsonBinder can write to
 * JSON and read back as Goods or Iconv. The binders nest. bindAllTags and bindDiscountTag call
 * setTopIcons, and bindBrandTags ends by calling bindDiscountTag, so one call also updates the top
 * icons. Each binder fills a fixed row of view ids in order through a bounded ArrayBlockingQueue:
 * flags are offered in priority order, polled into the slots, and unused slots are hidden.
 */
package com.yc.ycshop.common;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.bean.Iconv;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.weight.GoodsImageView;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class GoodsProcess {
    //爆款、优选、最新、置顶、满减、折扣、闪购
    public static void setTagVisibility(Map<String, Object> data, View v) {
        int hasOne = 0;
        if (data != null) {
            // A value of 1 shows iv_hot, while 0 or 2 hides it. The same rule applies to each
            // block below.
            int isHot = BZValue.toFloat(data.get("is_hot")) == 1 ? 1 : 0;
            hasOne |= isHot;
            v.findViewById(R.id.iv_hot).setVisibility(isHot == 1 ? View.VISIBLE : View.GONE);

            int isRecommend = BZValue.toFloat(data.get("is_recommend")) == 1 ? 1 : 0;
            hasOne |= isRecommend;
            v.findViewById(R.id.iv_jing).setVisibility(isRecommend == 1 ? View.VISIBLE : View.GONE);

            int isNew = BZValue.toFloat(data.get("is_new")) == 1 ? 1 : 0;
            hasOne |= isNew;
            v.findViewById(R.id.iv_new).setVisibility(isNew == 1 ? View.VISIBLE : View.GONE);

            int isTop = BZValue.toFloat(data.get("is_top")) == 1 ? 1 : 0;
            hasOne |= isTop;
            v.findViewById(R.id.iv_ding).setVisibility(isTop == 1 ? View.VISIBLE : View.GONE);

            int fullDelivery = BZValue.toFloat(data.get("full_delivery")) == 1 ? 1 : 0;
            hasOne |= fullDelivery;
            v.findViewById(R.id.iv_jian).setVisibility(fullDelivery == 1 ? View.VISIBLE : View.GONE);

            int discount = BZValue.toFloat(data.get("discount")) == 1 ? 1 : 0;
            hasOne |= discount;
            v.findViewById(R.id.iv_zhe).setVisibility(discount == 1 ? View.VISIBLE : View.GONE);

            int secondKill = BZValue.toFloat(data.get("second_kill")) == 1 ? 1 : 0;
            hasOne |= secondKill;
            v.findViewById(R.id.iv_xian).setVisibility(secondKill == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置图片上方的特殊标志图标，如：秒杀，爆款，新品等
     */
    public static void setTopIcons(Object iconv, View contentView) {
        // Empty input changes nothing, so both top icon slots keep whatever they showed before.
        if (!BZUtils.anyEmpty(iconv)) {
            Iconv ic = null;
            if (iconv instanceof Iconv) {
                //在这个分支中，进行了原始的类型转换
                ic = (Iconv) iconv;
            } else {
                //如果不是Iconv类的对象，那么转换为json字符串
                String json = GsonBinder.toJson(iconv);
                // Converting through JSON lets any object whose JSON fields match Iconv be read.
                // If its JSON lacks those fields, the getters below read Iconv's defaults.
                ic = GsonBinder.fromJsonType(json, new TypeToken<Iconv>() {
                }.getType());
            }

            // The capacity of 2 limits the top icons to two. offer returns false once the queue is
            // full, so a third flag is dropped without an error.
            ArrayBlockingQueue<Integer> tag = new ArrayBlockingQueue<Integer>(2);

            //offer一个标志，就是tag，而不是像上面那样标记是否有这个属性
            if (ic.getSecond_kill() == 1) {
                // Priority is seckill, then hot, then new, and the first two set flags fill the
                // slots. With all three set, offering 4 fails and the new icon is not shown.
                tag.offer(1);
            }

            if (ic.getIs_hot() == 1) {
                tag.offer(3);
            }

            if (ic.getIs_new() == 1) {
                tag.offer(4);
            }

            View imageView = contentView.findViewById(R.id.iv_img);
            // Either polled value may be null when fewer than two flags are set, so GoodsImageView
            // must accept null tags.
            if (imageView instanceof GoodsImageView) {
                ((GoodsImageView) imageView).setGoodsTag(R.id.iv_img, tag.poll(), tag.poll());
            } else {
                //处理一个标志的图
                Integer tag_1 = tag.poll();
                // poll returns null on an empty queue, and that null is what makes this check hide
                // the slots.
                if (!BZUtils.anyEmpty(tag_1)) {
                    contentView.findViewById(R.id.iv_top_icon1).setVisibility(View.VISIBLE);
                    setTagImage((ImageView) contentView.findViewById(R.id.iv_top_icon1), tag_1);
                } else {
                    //不然就隐藏起来
                    contentView.findViewById(R.id.iv_top_icon1).setVisibility(View.GONE);
                    // With no first tag there can be no second one, so both slots are hidden. The
                    // poll below then returns null as well and hides icon2 again.
                    contentView.findViewById(R.id.iv_top_icon2).setVisibility(View.GONE);
                }

                //处理另一图标
                Integer tag_2 = tag.poll();
                if (!BZUtils.anyEmpty(tag_2)) {
                    contentView.findViewById(R.id.iv_top_icon2).setVisibility(View.VISIBLE);
                    setTagImage((ImageView) contentView.findViewById(R.id.iv_top_icon2), tag_2);
                } else {
                    contentView.findViewById(R.id.iv_top_icon2).setVisibility(View.GONE);
                }
            }
        }
    }

    //按标志类型设置图标：1 秒杀，2 预售，3 爆款，4 新品
    public static void setTagImage(ImageView imageView, int tagType) {
        // Any other tagType leaves the image unchanged. setTopIcons only passes 1, 3 or 4, so the
        // presell case is reached only by other callers.
        switch (tagType) {
            case 1:
                imageView.setImageResource(R.drawable.ic_goods_tag_seckill);
                break;

            case 2:
                imageView.setImageResource(R.drawable.ic_goods_tag_presell);
                break;

            case 3:
                imageView.setImageResource(R.drawable.ic_goods_tag_hot);
                break;

            case 4:
                imageView.setImageResource(R.drawable.ic_goods_tag_new);
                break;
        }
    }

    /**
     * 绑定折扣标签，同时显示图片上方的特殊标志图标
     */
    public static void bindDiscountTag(Object data, View views) {
        // Empty data changes none of the views.
        if (!BZUtils.anyEmpty(data)) {
            Iconv icv = null;

            //data是不是Goods，或者是继承自Goods的某种类型
            if (data instanceof Goods) {
                // A Goods, or any subclass of it, gives its Iconv directly. Anything else is
                // converted through JSON as a Goods first.
                icv = ((Goods) data).getIconv();
            } else {
                String json = GsonBinder.toJson(data);
                icv = GsonBinder.<Goods>fromJsonType(json, new TypeToken<Goods>() {
                }.getType()).getIconv();
            }

            // When no iconv is found, neither the top icons nor the discount row are touched.
            if (!BZUtils.anyEmpty(icv)) {
                //显示置顶特殊标识icon
                setTopIcons(icv, views);

                //2个属性标签
                ArrayBlockingQueue<Integer> tag = new ArrayBlockingQueue<Integer>(1);

                // The queue holds one entry, so only the sale drawable can be queued. The second
                // poll below therefore always returns null, which keeps iv_tag2 hidden in this
                // method.
                if (icv.getDiscount() == 1) {
                    tag.offer(R.drawable.ic_goods_tag_sale);
                }

                Integer tag_1 = tag.poll();
                if (tag_1 != null) {
                    views.findViewById(R.id.iv_tag1).setVisibility(View.VISIBLE);
                    ((ImageView) views.findViewById(R.id.iv_tag1)).setImageResource(tag_1);
                } else {
                    //OK，没有tag_1标签，就不显示
                    views.findViewById(R.id.iv_tag1).setVisibility(View.GONE);
                    // Hiding iv_tag2 together with iv_tag1 means no gap is left before a later
                    // tag.
                    views.findViewById(R.id.iv_tag2).setVisibility(View.GONE);
                }
                Integer tag_2 = tag.poll();
                if (tag_2 != null) {
                    views.findViewById(R.id.iv_tag2).setVisibility(View.VISIBLE);
                    ((ImageView) views.findViewById(R.id.iv_tag2)).setImageResource(tag_2);
                } else {
                    views.findViewById(R.id.iv_tag2).setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 绑定两个标签：
     * 1. 自营、厂家；
     * 2. 清真；
     */
    public static void bindBrandTags(Object data, View views) {
        // This method fills iv_brand and iv_moslem and then calls bindDiscountTag with the same
        // data. That call converts the data again, refreshes iv_tag1 and iv_tag2, and sets the top
        // icons.
        if (!BZUtils.anyEmpty(data)) {
            Iconv icv = null;
            if (data instanceof Goods) {
                icv = ((Goods) data).getIconv();
            } else {
                String json = GsonBinder.toJson(data);
                icv = GsonBinder.<Goods>fromJsonType(json, new TypeToken<Goods>() {
                }.getType()).getIconv();
            }
            if (!BZUtils.anyEmpty(icv)) {
                ArrayBlockingQueue<Integer> tag = new ArrayBlockingQueue<Integer>(2);

                //自营还是工厂？
                if (icv.getBrand_type() == 2) {
                    // brand_type 2 selects the own drawable, and any other value selects factory.
                    // One drawable is therefore always queued, and the first poll below always
                    // finds it.
                    tag.offer(R.drawable.ic_goods_tag_own);
                } else {
                    tag.offer(R.drawable.ic_goods_tag_factory);
                }

                //清真？
                if (icv.getMoslem() == 1) {
                    // The muslim drawable can only take the second slot, because the brand
                    // drawable is always ahead of it.
                    tag.offer(R.drawable.ic_goods_tag_muslim);
                }

                Integer tag_top = tag.poll();
                if (tag_top != null) {
                    views.findViewById(R.id.iv_brand).setVisibility(View.VISIBLE);
                    ((ImageView) views.findViewById(R.id.iv_brand)).setImageResource(tag_top);
                } else { //隐藏两个视图
                    views.findViewById(R.id.iv_brand).setVisibility(View.GONE);
                    views.findViewById(R.id.iv_moslem).setVisibility(View.GONE);
                }

                //第二个标志，如果存在就显示，否则隐藏起那个View
                Integer tag_bottom = tag.poll();
                // When moslem is not 1, this poll is null and iv_moslem is hidden.
                if (tag_bottom != null) {
                    views.findViewById(R.id.iv_moslem).setVisibility(View.VISIBLE);
                    ((ImageView) views.findViewById(R.id.iv_moslem)).setImageResource(tag_bottom);
                } else {
                    views.findViewById(R.id.iv_moslem).setVisibility(View.GONE);
                }

                //同时，也需要更新折扣的显示
                bindDiscountTag(data, views);
            }
        }
    }

    /**
     * 绑定最多五个标签
     * 1. 自营/厂家
     * 2. 清真
     * 3. 打折
     * 4. 批发
     */
    public static void bindAllTags(Object data, View contentView) {
        //数据无效，直接返回
        if (BZUtils.anyEmpty(data)) {
            // Empty data returns before any view is touched, so the tag row and the top icons keep
            // their old state.
            return;
        }

        //数据有效的
        Goods good = null;
        if (data instanceof Goods) {
            good = (Goods) data;
        } else {
            String json = GsonBinder.toJson(data);
            // Non-Goods input is converted through JSON, so fields that Goods does not declare are
            // lost.
            good = GsonBinder.<Goods>fromJsonType(json, new TypeToken<Goods>() {
            }.getType());
        }

        //设置，同样采用队列
        ArrayBlockingQueue<Integer> tag = new ArrayBlockingQueue<Integer>(5);
        //第一个标签处理
        if (!BZUtils.anyEmpty(good.getIconv())) {
            // When iconv is empty, this whole block is skipped. Then only the wholesale tag can be
            // queued, and setTopIcons is not called.
            Iconv icv = good.getIconv();

            //top icons
            setTopIcons(icv, contentView);

            //自营或厂家
            if (icv.getBrand_type() == 2) {
                // Order of the row is brand, muslim, sale, wholesale. For example, brand_type 2,
                // moslem 1, discount 0 and wholesale 1 give own, muslim and wholesale in iv_tag1
                // to iv_tag3, and hide iv_tag4 and iv_tag5.
                tag.offer(R.drawable.ic_goods_tag_own);
            } else {
                tag.offer(R.drawable.ic_goods_tag_factory);
            }

            if (icv.getMoslem() == 1) {
                tag.offer(R.drawable.ic_goods_tag_muslim);
            }

            //打折还是特价
            ArrayBlockingQueue<Integer> discountSpecial = new ArrayBlockingQueue<Integer>(2);
            // The side queue holds at most the single sale entry, and its polled value is moved
            // into the main queue only when present.
            if (icv.getDiscount() == 1) {
                discountSpecial.offer(R.drawable.ic_goods_tag_sale);
            }

            Integer discount_special = discountSpecial.poll();
            if (discount_special != null) {
                tag.offer(discount_special);
            }
        }

        //批发
        if (BZValue.toInt(good.getHaveWholesale()) == 1) {
            // BZValue.toInt of haveWholesale must equal 1, and this check runs even when iconv is
            // missing.
            tag.offer(R.drawable.ic_goods_tag_wholesale);
        }

        //处理queue
        //5个标签的处理
        Integer tag_1 = tag.poll();
        // Slots are filled strictly in order. The first null poll hides that slot and every slot
        // after it, so no visible tag follows a hidden one. At most four entries are ever offered,
        // so iv_tag5 stays hidden.
        if (tag_1 != null) {
            contentView.findViewById(R.id.iv_tag1).setVisibility(View.VISIBLE);
            ((ImageView) contentView.findViewById(R.id.iv_tag1)).setBackgroundResource(tag_1);

            Integer tag_2 = tag.poll();
            if (tag_2 != null) {
                contentView.findViewById(R.id.iv_tag2).setVisibility(View.VISIBLE);
                ((ImageView) contentView.findViewById(R.id.iv_tag2)).setBackgroundResource(tag_2);

                Integer tag_3 = tag.poll();
                if (tag_3 != null) {
                    contentView.findViewById(R.id.iv_tag3).setVisibility(View.VISIBLE);
                    ((ImageView) contentView.findViewById(R.id.iv_tag3)).setBackgroundResource(tag_3);

                    Integer tag_4 = tag.poll();
                    if (tag_4 != null) {
                        contentView.findViewById(R.id.iv_tag4).setVisibility(View.VISIBLE);
                        ((ImageView) contentView.findViewById(R.id.iv_tag4)).setBackgroundResource(tag_4);

                        Integer tag_5 = tag.poll();
                        if (tag_5 != null) {
                            contentView.findViewById(R.id.iv_tag5).setVisibility(View.VISIBLE);
                            ((ImageView) contentView.findViewById(R.id.iv_tag5)).setBackgroundResource(tag_5);
                        } else {
                            contentView.findViewById(R.id.iv_tag5).setVisibility(View.GONE);
                        }
                    } else {
                        contentView.findViewById(R.id.iv_tag4).setVisibility(View.GONE);
                        contentView.findViewById(R.id.iv_tag5).setVisibility(View.GONE);
                    }
                } else {
                    contentView.findViewById(R.id.iv_tag3).setVisibility(View.GONE);
                    contentView.findViewById(R.id.iv_tag4).setVisibility(View.GONE);
                    contentView.findViewById(R.id.iv_tag5).setVisibility(View.GONE);
                }
            } else { //tag_2不存在的情况
                contentView.findViewById(R.id.iv_tag2).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_tag3).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_tag4).setVisibility(View.GONE);
                contentView.findViewById(R.id.iv_tag5).setVisibility(View.GONE);
            }
        } else { //所有的5个标签都隐藏
            contentView.findViewById(R.id.iv_tag1).setVisibility(View.GONE);
            contentView.findViewById(R.id.iv_tag2).setVisibility(View.GONE);
            contentView.findViewById(R.id.iv_tag3).setVisibility(View.GONE);
            contentView.findViewById(R.id.iv_tag4).setVisibility(View.GONE);
            contentView.findViewById(R.id.iv_tag5).setVisibility(View.GONE);
        }
    }

}
