/*
 * Models a response whose payload is FeedBackListModel, a wrapper around a list of FeedBackModel
 * entries, each of which holds lists of FeedImageModel and FeedReplyModel. All four are static
 * nested beans, so each can be created with new without an outer instance. Each toString prints
 * its lists, and a list prints every element through that element's toString, so one call on
 * FeedBackListModel renders the whole tree of entries, images and replies.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.util.ArrayList;

public class FeedBackListRes extends BaseRes<FeedBackListRes.FeedBackListModel> {

    /**
     * Has no explicit constructor, so the default one leaves list null until setList is called.
     */
    public static class FeedBackListModel{
        private ArrayList<FeedBackModel> list;

        /**
         * Returns the stored list itself, not a copy, so callers that add or remove entries change
         * this model.
         */
        public ArrayList<FeedBackModel> getList() {
            return list;
        }

        public void setList(ArrayList<FeedBackModel> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "FeedBackListModel{" +
                    "list=" + list +
                    '}';
        }
    }

    /**
     * The fields are wrapper types, but id and gmtCreate use primitive int and long in their
     * accessors, so values pass through auto-boxing and unboxing on the way in and out.
     */
    public static class FeedBackModel{
        private Integer id;
        private String phone;
        private String content;
        private Long gmtCreate;
        /**
         * Both lists stay null until their setters run, and the setters store the caller's list
         * reference rather than a copy.
         */
        private ArrayList<FeedImageModel> imageList;
        private ArrayList<FeedReplyModel> replyList;

        public String getContent() {
            return content;
        }

        /**
         * Unboxes the Long field, so calling it while gmtCreate is still null throws
         * NullPointerException; only call it once gmtCreate has been set.
         */
        public long getGmtCreate() {
            return gmtCreate;
        }

        /**
         * Same unboxing rule as getGmtCreate: while id is null this throws NullPointerException
         * instead of returning 0.
         */
        public int getId() {
            return id;
        }

        public ArrayList<FeedImageModel> getImageList() {
            return imageList;
        }

        public String getPhone() {
            return phone;
        }

        public ArrayList<FeedReplyModel> getReplyList() {
            return replyList;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The primitive argument is boxed into the Long field, so this setter can never store
         * null; for example, 0 is stored as a non-null 0L.
         */
        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        /**
         * Boxes the int into the Integer field, so after this call getId no longer throws.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setImageList(ArrayList<FeedImageModel> imageList) {
            this.imageList = imageList;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReplyList(ArrayList<FeedReplyModel> replyList) {
            this.replyList = replyList;
        }

        @Override
        public String toString() {
            return "FeedBackModel{" +
                    "id=" + id +
                    ", phone='" + phone + '\'' +
                    ", content='" + content + '\'' +
                    ", gmtCreate=" + gmtCreate +
                    ", imageList=" + imageList +
                    ", replyList=" + replyList +
                    '}';
        }
    }

    /**
     * id	int	反馈图片id
     * feedbackId	int	反馈消息ID
     * path	string	图片存放路径
     * name	string	上传图片真实名称
     * originName	string	上传图片原始名称
     * sort	int	顺位
     * gmtCreate	long	反馈时间
     */
    public static class FeedImageModel{
        private Integer id;//	int	反馈图片id
        private Integer feedbackId;//	int	反馈消息ID
        private String path;//	string	图片存放路径
        private String name;//	string	上传图片真实名称
        private String originName;//	string	上传图片原始名称
        private Integer sort;//	int	顺位
        private Long gmtCreate;//	long	反馈时间


        /**
         * Leaves every field null, since all of them are wrapper or reference types. Every getter
         * here returns the wrapper type, so unlike FeedBackModel an unset value comes back as null
         * instead of throwing.
         */
        public FeedImageModel() {
        }

        public Integer getId() {
            return id;
        }

        public Integer getFeedbackId() {
            return feedbackId;
        }

        public Long getGmtCreate() {
            return gmtCreate;
        }

        public String getName() {
            return name;
        }

        public String getOriginName() {
            return originName;
        }

        public String getPath() {
            return path;
        }

        public Integer getSort() {
            return sort;
        }

        public void setFeedbackId(Integer feedbackId) {
            this.feedbackId = feedbackId;
        }

        public void setGmtCreate(Long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        @Override
        public String toString() {
            // String fields are printed inside single quotes and numbers without them, and an
            // unset wrapper prints as the word null, for example sort=null rather than sort=0.
            return "FeedImageModel{" +
                    "id=" + id +
                    ", feedbackId=" + feedbackId +
                    ", path='" + path + '\'' +
                    ", name='" + name + '\'' +
                    ", originName='" + originName + '\'' +
                    ", sort=" + sort +
                    ", gmtCreate=" + gmtCreate +
                    '}';
        }
    }

    /** id	int	反馈回复消息id
     * feedbackId	int	关联的反馈消息id
     * content	string	回复内容
     * userId	long	回复人id
     * username	string	回复人名称
     * replyTime	long	回复时间
     */
    public static class FeedReplyModel{
        private Integer id;//	int	反馈回复消息id
        private Integer feedbackId;//	int	关联的反馈消息id
        private String content;//	string	回复内容
        private Long userId;//	long	回复人id
        private String username;//	string	回复人名称
        private Long replyTime;//	long	回复时间

        /**
         * All fields start null, and every accessor uses the wrapper type, so a reply with no
         * userId yields null from getUserId rather than 0 or an exception.
         */
        public FeedReplyModel() {
        }

        public String getContent() {
            return content;
        }

        public Integer getFeedbackId() {
            return feedbackId;
        }

        public Integer getId() {
            return id;
        }

        public Long getReplyTime() {
            return replyTime;
        }

        public Long getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFeedbackId(Integer feedbackId) {
            this.feedbackId = feedbackId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setReplyTime(Long replyTime) {
            this.replyTime = replyTime;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            // An unset userId or replyTime prints as null, which keeps it distinct from a stored
            // value of 0.
            return "FeedReplyModel{" +
                    "id=" + id +
                    ", feedbackId=" + feedbackId +
                    ", content='" + content + '\'' +
                    ", userId=" + userId +
                    ", username='" + username + '\'' +
                    ", replyTime=" + replyTime +
                    '}';
        }
    }
}
