package com.bribevex.data.network.request

//上传图片的不同规格
enum class OssType {
  //单聊图片
  d_img,
  //群聊图片
  g_img,
  //单聊gif
  d_gif,
  //头像类型
  icon,
  //分享图type
  report,
  //消息聊天视频
  d_video,
  //js log类型
  log,
  //单聊长存图片
  peer_img,
  // json文件
  json,
  //明星头像合成
  hchar,
  //明星合成图（头像+特效人物）
  wIcon,
  //为喜欢的人制作，合成最终图片
  wImage,
}
