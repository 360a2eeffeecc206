{"variant":{"width": 320, "height": 100},
 "views":[
  {"name": "email_et", "type": "Custom:com.dalvidex.upkey.b4xfloattextfield", "left": 10, "top": 20, "width": 300, "height": 60}
 ]}
